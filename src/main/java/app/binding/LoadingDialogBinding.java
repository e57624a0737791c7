/*
 * Turns the loading dialog layout into typed view fields. inflate builds the view tree from the
 * layout resource and passes its root to bind, which finds the animation's container and the
 * animation view by id and wraps them with the root. A caller that already holds the inflated view
 * can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

/**
 * The please-wait dialog: an animation in a box.
 */
public final class LoadingDialogBinding {
    private final RelativeLayout rootView;
    public final ConstraintLayout layout;
    public final LottieAnimationView gif;

    private LoadingDialogBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout layout, @NonNull LottieAnimationView gif) {
        this.rootView = rootView;
        this.layout = layout;
        this.gif = gif;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can make layout params that suit it, while the
        // actual attaching is left to addView below, only when asked.
        View root = inflater.inflate(R.layout.dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports the first missing view by its resource name.
     */
    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves id naming the view that was
            // not found; lookups run in order and stop at the first miss.
            id = R.id.lottLay;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.gif;
            LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
            if (gif == null) {
                break missingId;
            }

            // The root view itself is cast, so bind expects it to be a RelativeLayout.
            return new LoadingDialogBinding((RelativeLayout) rootView, layout, gif);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
