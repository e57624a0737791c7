/*
 * Binds the views of the activity_hotspot_details layout to typed, final fields so callers reach
 * them without repeated lookups. Both inflate overloads build the layout and hand its root to
 * bind. bind finds each required child by id in a fixed order and wraps the included mainNative
 * subtree in AdShimmerBinding. It then builds the object through the private constructor. Because
 * instances come only from bind, every public field is set once. A missing child stops binding
 * with a NullPointerException naming that id, so a partly bound object is never returned.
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

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.wifimapspeedinternet.R;

/**
 * Holds references into one inflated hierarchy. Each inflate call produces a new hierarchy and a
 * new, separate binding, so two bindings never share views unless bind is called twice on the same
 * root.
 */
public final class HotspotDetailsBinding {
    /**
     * Kept private and exposed through getRoot, already typed as RelativeLayout because bind casts
     * the root before construction.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView addressIcon;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ConstraintLayout btnPass;
    @NonNull
    public final TextView btnPassTv;
    @NonNull
    public final ConstraintLayout cl1;
    @NonNull
    public final ConstraintLayout cl2;
    @NonNull
    public final ConstraintLayout cl3;
    @NonNull
    public final ConstraintLayout cl4;
    @NonNull
    public final ConstraintLayout cl5;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final TextView hotspotName;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final ImageView icon4;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView locationIcon;
    /**
     * A nested binding object rather than a View. The included layout's children are reached
     * through it, so adding a view to that layout does not add a field here.
     */
    @NonNull
    public final AdShimmerBinding mainNative;
    @NonNull
    public final TextView password;
    @NonNull
    public final TextView passwordIcon;
    @NonNull
    public final LottieAnimationView pleaseWait;
    @NonNull
    public final ConstraintLayout showLocation;
    @NonNull
    public final TextView showLocationTv;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView wifiIcon;

    /**
     * Private so that only bind can create an instance, and only after every lookup has succeeded.
     * Arguments are positional and follow bind's lookup order, so two same-typed arguments swapped
     * in the call, such as icon1 and icon2, would still compile but point the fields at the wrong
     * views.
     */
    private HotspotDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
            @NonNull TextView addressIcon, @NonNull ImageView back,
            @NonNull ConstraintLayout btnPass, @NonNull TextView btnPassTv,
            @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2,
            @NonNull ConstraintLayout cl3, @NonNull ConstraintLayout cl4,
            @NonNull ConstraintLayout cl5, @NonNull RelativeLayout header,
            @NonNull TextView hotspotName, @NonNull ImageView icon1, @NonNull ImageView icon2,
            @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull TextView location,
            @NonNull TextView locationIcon, @NonNull AdShimmerBinding mainNative,
            @NonNull RelativeLayout myLayout, @NonNull TextView password,
            @NonNull TextView passwordIcon, @NonNull LottieAnimationView pleaseWait,
            @NonNull ConstraintLayout showLocation, @NonNull TextView showLocationTv,
            @NonNull TextView tvTitle, @NonNull TextView wifiIcon) {
        this.rootView = rootView;
        this.address = address;
        this.addressIcon = addressIcon;
        this.back = back;
        this.btnPass = btnPass;
        this.btnPassTv = btnPassTv;
        this.cl1 = cl1;
        this.cl2 = cl2;
        this.cl3 = cl3;
        this.cl4 = cl4;
        this.cl5 = cl5;
        this.header = header;
        this.hotspotName = hotspotName;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.location = location;
        this.locationIcon = locationIcon;
        this.mainNative = mainNative;
        this.password = password;
        this.passwordIcon = passwordIcon;
        this.pleaseWait = pleaseWait;
        this.showLocation = showLocation;
        this.showLocationTv = showLocationTv;
        this.tvTitle = tvTitle;
        this.wifiIcon = wifiIcon;
    }

    /**
     * Returns the exact view given to bind. After either inflate overload with attachToParent
     * false, this view has no parent yet, so the caller must place it in a window or container.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to build LayoutParams from, so the root element's
     * layout_ attributes from XML are not applied until a parent assigns params.
     */
    @NonNull
    public static HotspotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater even when attachToParent is false, so the root gets
     * LayoutParams generated from that parent.
     */
    @NonNull
    public static HotspotDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because inflating with true would return the parent
        // rather than the new layout root, and bind needs the layout root itself.
        View root = inflater.inflate(R.layout.activity_hotspot_details, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout whose descendants include every id below, each of the
     * declared class. A view of another class fails at the implicit generic cast with
     * ClassCastException. Lookups run top to bottom, so only the first absent id is reported: with
     * icon2 and password both missing, the message names icon2.
     */
    @NonNull
    public static HotspotDetailsBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report the id that was looked up.
        int id;
        // Only id outlives the labelled block, since the view variables are scoped inside it.
        // Assigning id before each lookup makes it hold the failing id when a break jumps out.
        missingId: {
            id = R.id.address;
            // findChildViewById searches the children of rootView and their subtrees, never
            // rootView itself, so the root's own id cannot be looked up this way.
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.address_icon;
            TextView addressIcon = ViewBindings.findChildViewById(rootView, id);
            if (addressIcon == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.btnPass;
            ConstraintLayout btnPass = ViewBindings.findChildViewById(rootView, id);
            if (btnPass == null) {
                break missingId;
            }

            id = R.id.btnPassTv;
            TextView btnPassTv = ViewBindings.findChildViewById(rootView, id);
            if (btnPassTv == null) {
                break missingId;
            }

            id = R.id.cl1;
            ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
            if (cl1 == null) {
                break missingId;
            }

            id = R.id.cl2;
            ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
            if (cl2 == null) {
                break missingId;
            }

            id = R.id.cl3;
            ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
            if (cl3 == null) {
                break missingId;
            }

            id = R.id.cl4;
            ConstraintLayout cl4 = ViewBindings.findChildViewById(rootView, id);
            if (cl4 == null) {
                break missingId;
            }

            id = R.id.cl5;
            ConstraintLayout cl5 = ViewBindings.findChildViewById(rootView, id);
            if (cl5 == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.hotspot_name;
            TextView hotspotName = ViewBindings.findChildViewById(rootView, id);
            if (hotspotName == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.icon3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.icon4;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = R.id.location;
            TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.location_icon;
            TextView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }

            // mainNative roots an included layout. It is found as a plain View and then wrapped by
            // AdShimmerBinding, so its inner views are reached through that object rather than
            // through fields here.
            id = R.id.mainNative;
            View mainNative = ViewBindings.findChildViewById(rootView, id);
            if (mainNative == null) {
                break missingId;
            }
            AdShimmerBinding binding_mainNative = AdShimmerBinding.bind(mainNative);

            id = R.id.my_layout;
            RelativeLayout myLayout = ViewBindings.findChildViewById(rootView, id);
            if (myLayout == null) {
                break missingId;
            }

            id = R.id.password;
            TextView password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_icon;
            TextView passwordIcon = ViewBindings.findChildViewById(rootView, id);
            if (passwordIcon == null) {
                break missingId;
            }

            id = R.id.pleaseWait;
            LottieAnimationView pleaseWait = ViewBindings.findChildViewById(rootView, id);
            if (pleaseWait == null) {
                break missingId;
            }

            id = R.id.show_location;
            ConstraintLayout showLocation = ViewBindings.findChildViewById(rootView, id);
            if (showLocation == null) {
                break missingId;
            }

            id = R.id.showLocationTv;
            TextView showLocationTv = ViewBindings.findChildViewById(rootView, id);
            if (showLocationTv == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.wifi_icon;
            TextView wifiIcon = ViewBindings.findChildViewById(rootView, id);
            if (wifiIcon == null) {
                break missingId;
            }

            // The root cast happens only after every lookup has passed. A layout with a missing
            // child therefore reports that id before any ClassCastException from a root of the
            // wrong type.
            return new HotspotDetailsBinding((RelativeLayout) rootView, address, addressIcon, back,
                    btnPass, btnPassTv, cl1, cl2, cl3, cl4, cl5, header, hotspotName, icon1, icon2,
                    icon3, icon4, location, locationIcon, binding_mainNative, myLayout, password,
                    passwordIcon, pleaseWait, showLocation, showLocationTv, tvTitle, wifiIcon);
        }
        // Uses the full resource name, in the package:id/entry form, instead of the raw integer,
        // so the message can be matched directly to an id in the layout XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
