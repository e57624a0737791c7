/*
 * Binds an ad-placeholder layout with a ConstraintLayout root to typed fields for its container,
 * its ad frame, its shimmer view and a nested small native-ad binding. bind walks the required ids
 * in a fixed order and constructs the object only after every lookup has returned a view, so these
 * fields are never null once an instance exists.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torteren.wifimapspeedinternet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class AdShimmerSmallBinding {
    private final ConstraintLayout rootView;
    public final RelativeLayout constraintAds;
    public final FrameLayout nativeAdLayout;
    public final NativeAdSmallBinding nativeView;
    public final ShimmerFrameLayout shimmerEffect;

    private AdShimmerSmallBinding(ConstraintLayout rootView,
            RelativeLayout constraintAds, ConstraintLayout constraintLayout,
            FrameLayout nativeAdLayout, NativeAdSmallBinding nativeView,
            ShimmerFrameLayout shimmerEffect) {
        this.rootView = rootView;
        this.constraintAds = constraintAds;
        this.nativeAdLayout = nativeAdLayout;
        this.nativeView = nativeView;
        this.shimmerEffect = shimmerEffect;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Call this with the root of the small ad-placeholder layout. When several views are missing,
     * the order of ids below decides which one is reported, since the first null lookup stops the
     * search.
     */
    public static AdShimmerSmallBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        missingId: {
            id = R.id.constraintAds;
            RelativeLayout constraintAds = ViewBindings.findChildViewById(rootView, id);
            if (constraintAds == null) {
                break missingId;
            }

            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.native_ad_layout;
            FrameLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdLayout == null) {
                break missingId;
            }

            id = R.id.nativeView1;
            View nativeView1 = ViewBindings.findChildViewById(rootView, id);
            if (nativeView1 == null) {
                break missingId;
            }
            // The children of the included view are handed to NativeAdSmallBinding before the
            // shimmer lookup, so a fault inside the small ad layout is raised ahead of a missing
            // shimmerEffect.
            NativeAdSmallBinding nativeView = NativeAdSmallBinding.bind(nativeView1);

            id = R.id.shimmerEffect;
            ShimmerFrameLayout shimmerEffect = ViewBindings.findChildViewById(rootView, id);
            if (shimmerEffect == null) {
                break missingId;
            }

            return new AdShimmerSmallBinding((ConstraintLayout) rootView, constraintAds,
                    constraintLayout, nativeAdLayout, nativeView, shimmerEffect);
        }
        // id still carries the value set just before the break, so the message names exactly the
        // view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
