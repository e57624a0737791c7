/*
 * Binds the no_internet_dislog layout's views to typed, final fields: a logo, a container, a
 * message text and a restart text. inflate creates the layout without attaching it, optionally
 * adds it to the parent, and hands the root to bind. bind looks up the children in order and
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

public final class NoInternetDialogBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final ConstraintLayout mainLl;
    /**
     * Refers to the same object as rootView, because bind takes it from the root rather than by
     * lookup.
     */
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final TextView restart;
    @NonNull
    public final TextView text;

    private NoInternetDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
            @NonNull ConstraintLayout mainLl, @NonNull RelativeLayout mainLayout,
            @NonNull TextView restart, @NonNull TextView text) {
        this.rootView = rootView;
        this.logo = logo;
        this.mainLl = mainLl;
        this.mainLayout = mainLayout;
        this.restart = restart;
        this.text = text;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the new root is returned, and a true attachToParent needs a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.no_internet_dislog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout containing logo, mainLl, restart and text, each of the
     * declared class. If both restart and text are missing, the message names restart.
     */
    @NonNull
    public static NoInternetDialogBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report the id that was looked up.
        int id;
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.mainLl;
            ConstraintLayout mainLl = ViewBindings.findChildViewById(rootView, id);
            if (mainLl == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the root itself is used here.
            // This cast runs after logo and mainLl are found but before restart and text, and it
            // throws ClassCastException if the root is another type.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.restart;
            TextView restart = ViewBindings.findChildViewById(rootView, id);
            if (restart == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // mainLayout and the first argument are the same view, so both the field and getRoot
            // refer to one object.
            return new NoInternetDialogBinding((RelativeLayout) rootView, logo, mainLl, mainLayout,
                    restart, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
