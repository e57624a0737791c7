/*
 * Binds the activity_maps layout's views to typed, final fields. The bsdCall include is exposed as
 * its own nested BsdCallBinding. inflate creates the layout without attaching it, optionally adds
 * it to the given parent, and passes the root to bind. bind resolves each required id in order and
 * builds the object only when all are found. Otherwise it throws a NullPointerException that names
 * the first missing id.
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

public final class MapsBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView back;
    /**
     * A nested binding, not a View. Views inside the included layout are reached through it rather
     * than through fields on this class.
     */
    @NonNull
    public final BsdCallBinding bsdCall;
    @NonNull
    public final ImageView currentLocation;
    @NonNull
    public final ImageView gif;
    @NonNull
    public final ConstraintLayout laypop;
    @NonNull
    public final TextView laypopText1;
    @NonNull
    public final TextView laypopText2;
    @NonNull
    public final RelativeLayout mapRl;
    @NonNull
    public final ImageView mapType;

    private MapsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull BsdCallBinding bsdCall, @NonNull ImageView currentLocation,
            @NonNull ImageView gif, @NonNull ConstraintLayout laypop,
            @NonNull TextView laypopText1, @NonNull TextView laypopText2,
            @NonNull RelativeLayout mapRl, @NonNull ImageView mapType) {
        this.rootView = rootView;
        this.back = back;
        this.bsdCall = bsdCall;
        this.currentLocation = currentLocation;
        this.gif = gif;
        this.laypop = laypop;
        this.laypopText1 = laypopText1;
        this.laypopText2 = laypopText2;
        this.mapRl = mapRl;
        this.mapType = mapType;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the call returns the new layout root rather than the parent.
        // The manual addView below then attaches it when asked, and it requires parent to be
        // non-null in that case.
        View root = inflater.inflate(R.layout.activity_maps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout containing every id below, each of the declared class.
     * Lookups run in a fixed order, so if both gif and mapType are missing, the message names gif.
     */
    @NonNull
    public static MapsBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report the id that was looked up.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bsdCall;
            View bsdCall = ViewBindings.findChildViewById(rootView, id);
            if (bsdCall == null) {
                break missingId;
            }
            // Runs as soon as bsdCall is found, before the later ids are checked, so any failure
            // inside BsdCallBinding.bind surfaces ahead of a missing currentLocation or later
            // view.
            BsdCallBinding binding_bsdCall = BsdCallBinding.bind(bsdCall);

            id = R.id.currentLocation;
            ImageView currentLocation = ViewBindings.findChildViewById(rootView, id);
            if (currentLocation == null) {
                break missingId;
            }

            id = R.id.gif;
            ImageView gif = ViewBindings.findChildViewById(rootView, id);
            if (gif == null) {
                break missingId;
            }

            id = R.id.laypop;
            ConstraintLayout laypop = ViewBindings.findChildViewById(rootView, id);
            if (laypop == null) {
                break missingId;
            }

            // The field name is camel-cased while the XML id is laypoptext1, so renaming the field
            // does not change which view is found.
            id = R.id.laypoptext1;
            TextView laypopText1 = ViewBindings.findChildViewById(rootView, id);
            if (laypopText1 == null) {
                break missingId;
            }

            id = R.id.laypoptext2;
            TextView laypopText2 = ViewBindings.findChildViewById(rootView, id);
            if (laypopText2 == null) {
                break missingId;
            }

            id = R.id.mapRl;
            RelativeLayout mapRl = ViewBindings.findChildViewById(rootView, id);
            if (mapRl == null) {
                break missingId;
            }

            id = R.id.mapType;
            ImageView mapType = ViewBindings.findChildViewById(rootView, id);
            if (mapType == null) {
                break missingId;
            }

            // The cast to RelativeLayout comes after every lookup, so a missing child is reported
            // before a root of the wrong type fails the cast.
            return new MapsBinding((RelativeLayout) rootView, back, binding_bsdCall, currentLocation,
                    gif, laypop, laypopText1, laypopText2, mapRl, mapType);
        }
        // Reports the full resource name of the last id tried, which is the first one not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
