/*
 * Binds language_screen to typed fields, with the native ad block held as a nested
 * AdShimmerBinding. inflate inflates without attaching, adds the root to the parent only when
 * asked, then calls bind. bind looks up five required children in order and throws a
 * NullPointerException naming the first one missing; the ad block is found as a plain View and
 * then wrapped by its own binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

/**
 * The language picker: header, OK, the language list and a native ad block.
 */
public final class LanguageScreenBinding {
    /**
     * Private; callers reach it through getRoot.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout header;
    public final ImageView back;
    public final ImageView okay;
    /**
     * Holds the language list that LanguageAdapter fills.
     */
    public final RecyclerView recycleView;
    /**
     * A nested binding for the included ad layout, not a single view.
     */
    public final AdShimmerBinding mainNative;

    private LanguageScreenBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout header, @NonNull ImageView back, @NonNull ImageView okay, @NonNull RecyclerView recycleView, @NonNull AdShimmerBinding mainNative) {
        this.rootView = rootView;
        this.header = header;
        this.back = back;
        this.okay = okay;
        this.recycleView = recycleView;
        this.mainNative = mainNative;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; when attachToParent is true, the root is added by hand, so
        // parent must be non-null.
        View root = inflater.inflate(R.layout.language_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports the first missing view by its resource name.
     */
    @NonNull
    public static LanguageScreenBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the throw can report which view was absent.
        int id;
        // A break from any check skips the return and lands on the throw after this block.
        missingId: {
            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.okay;
            ImageView okay = ViewBindings.findChildViewById(rootView, id);
            if (okay == null) {
                break missingId;
            }

            id = R.id.recycleView;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.mainNative;
            // Looked up as a plain View first, so a missing ad block is reported under the
            // mainNative id like the other views.
            View mainNativeView = ViewBindings.findChildViewById(rootView, id);
            if (mainNativeView == null) {
                break missingId;
            }
            // The nested binding is built only after the view is known to exist.
            AdShimmerBinding mainNative = AdShimmerBinding.bind(mainNativeView);

            // Cast to RelativeLayout; a layout whose root is of another type throws
            // ClassCastException here.
            return new LanguageScreenBinding((RelativeLayout) rootView, header, back, okay, recycleView, mainNative);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
