/*
 * Maps the activity_setting layout onto typed fields: image views for back, change location, icon,
 * logo, policy, rate and share, the change-location container and the header. bind looks up twelve
 * child views in sequence and throws on the first one that is absent. The inflate overloads create
 * the view tree from the layout and route it through bind. An instance exists only after a full
 * successful lookup, and every field is final.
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

public final class SettingBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView changeLocationButton;

    @NonNull
    public final RelativeLayout changeLocationLayout;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView policyImage;

    @NonNull
    public final ImageView rateImage;

    /**
     * Returned by getRoot; it is the view passed to bind, so for a binding made by inflate it is
     * the inflated layout root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView shareImage;

    /**
     * Receives every looked-up view in lookup order; private so that no caller can build a binding
     * with a missing view.
     */
    private SettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull ImageView changeLocationButton, @NonNull RelativeLayout changeLocationLayout, @NonNull TextView changeLocationText, @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout header, @NonNull TextView headerTitle, @NonNull ImageView iconImage, @NonNull ImageView logoImage, @NonNull ImageView policyImage, @NonNull ImageView rateImage, @NonNull ImageView shareImage) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.changeLocationButton = changeLocationButton;
        this.changeLocationLayout = changeLocationLayout;
        this.header = header;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.policyImage = policyImage;
        this.rateImage = rateImage;
        this.shareImage = shareImage;
    }

    @NonNull
    public static SettingBinding bind(@NonNull View view) {
        // Twelve lookups run in order, each preceded by setting id. If changeLocation and share
        // are both absent, the chain stops at changeLocation and only that name appears in the
        // error.
        int id = R.id.back;
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.back);
        if (backButton != null) {
            id = R.id.changeLocation;
            // An element with this ID that is not an ImageView makes this assignment throw
            // ClassCastException instead of failing the null check.
            ImageView changeLocationButton = ViewBindings.findChildViewById(view, R.id.changeLocation);
            if (changeLocationButton != null) {
                id = R.id.change_location_rl;
                RelativeLayout changeLocationLayout = ViewBindings.findChildViewById(view, R.id.change_location_rl);
                if (changeLocationLayout != null) {
                    id = R.id.change_location_text;
                    TextView changeLocationText = ViewBindings.findChildViewById(view, R.id.change_location_text);
                    if (changeLocationText != null) {
                        id = R.id.cl;
                        // contentLayout is read as a ConstraintLayout, so a cl element of another
                        // class fails at this assignment.
                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, R.id.cl);
                        if (contentLayout != null) {
                            id = R.id.header;
                            RelativeLayout header = ViewBindings.findChildViewById(view, R.id.header);
                            if (header != null) {
                                id = R.id.headerTitle;
                                TextView headerTitle = ViewBindings.findChildViewById(view, R.id.headerTitle);
                                if (headerTitle != null) {
                                    id = R.id.icon;
                                    ImageView iconImage = ViewBindings.findChildViewById(view, R.id.icon);
                                    if (iconImage != null) {
                                        id = R.id.logo;
                                        ImageView logoImage = ViewBindings.findChildViewById(view, R.id.logo);
                                        if (logoImage != null) {
                                            id = R.id.policy;
                                            ImageView policyImage = ViewBindings.findChildViewById(view, R.id.policy);
                                            if (policyImage != null) {
                                                id = R.id.rate;
                                                ImageView rateImage = ViewBindings.findChildViewById(view, R.id.rate);
                                                if (rateImage != null) {
                                                    id = R.id.share;
                                                    ImageView shareImage = ViewBindings.findChildViewById(view, R.id.share);
                                                    if (shareImage != null) {
                                                        // Requires view itself to be a RelativeLayout; any
                                                        // other root class fails here, after all twelve
                                                        // lookups have passed.
                                                        return new SettingBinding((RelativeLayout) view, backButton, changeLocationButton, changeLocationLayout, changeLocationText, contentLayout, header, headerTitle, iconImage, logoImage, policyImage, rateImage, shareImage);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing view surfaces as a NullPointerException carrying the resource name of id, for
        // example one ending in change_location_text when that view is the first one absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the inflated root and not viewGroup;
        // the parent, if given, is used only for layout parameters.
        View root = layoutInflater.inflate(R.layout.activity_setting, viewGroup, false);
        // When true, viewGroup must be non-null; addView makes it the root's parent before bind
        // runs.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
