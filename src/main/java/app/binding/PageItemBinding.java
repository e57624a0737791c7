/*
 * Binds the page0 layout, whose root is a ConstraintLayout, to one image field and two text
 * fields. inflate builds the layout and optionally adds it to a parent, then hands the root to
 * bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

public final class PageItemBinding {
    /**
     * Typed as ConstraintLayout, unlike the RelativeLayout roots of the other bindings, so bind's
     * cast requires that root type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;

    private PageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView text1, @NonNull TextView text2) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.text1 = text1;
        this.text2 = text2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the page root is returned, and a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.page0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If imageView and text2 are both missing, the message names imageView, the first id tried.
     */
    @NonNull
    public static PageItemBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report the id that was looked up.
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The cast runs after all three lookups succeed, so a missing child is reported before
            // a root of the wrong type fails.
            return new PageItemBinding((ConstraintLayout) rootView, imageView, text1, text2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
