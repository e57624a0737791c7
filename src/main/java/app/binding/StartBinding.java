/*
 * Binds the activity_start layout to typed fields: seven image views found under back,
 * hotspotList, near, setting, speed, withMap and wwh, plus the lay1 container. bind runs twelve
 * lookups in a fixed order and returns a binding only when each one finds a view; otherwise it
 * throws with the missing ID's name. The inflate overloads build the tree and pass its root to
 * bind. All fields are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

public final class StartBinding {

    @NonNull
    public final ImageView backButton;

    /**
     * Found under R.id.hotspotList.
     */
    @NonNull
    public final ImageView hotspotImage;

    /**
     * RelativeLayout found under R.id.lay1.
     */
    @NonNull
    public final RelativeLayout lay1Layout;

    @NonNull
    public final ImageView nearImage;

    /**
     * Exposed through getRoot; it is the view given to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView settingImage;

    @NonNull
    public final ImageView speedImage;

    @NonNull
    public final ImageView withMapImage;

    @NonNull
    public final ImageView wwhImage;

    /**
     * Takes every looked-up view in bind's order. Several RelativeLayout and ImageView parameters
     * sit next to each other, so a swapped argument still compiles; the two lists must stay
     * aligned.
     */
    private StartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull ScrollView buttonScroll, @NonNull RelativeLayout fourthButton, @NonNull ImageView hotspotImage, @NonNull RelativeLayout lay1Layout, @NonNull ImageView nearImage, @NonNull ImageView settingImage, @NonNull ImageView speedImage, @NonNull RelativeLayout thirdButton, @NonNull RelativeLayout secondButton, @NonNull ImageView withMapImage, @NonNull ImageView wwhImage) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.hotspotImage = hotspotImage;
        this.lay1Layout = lay1Layout;
        this.nearImage = nearImage;
        this.settingImage = settingImage;
        this.speedImage = speedImage;
        this.withMapImage = withMapImage;
        this.wwhImage = wwhImage;
    }

    @NonNull
    public static StartBinding bind(@NonNull View view) {
        // id is set before each of the twelve lookups. If btnLay is missing, the chain ends at the
        // second check and the error names btnLay, even when other views are missing too.
        int id = R.id.back;
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.back);
        if (backButton != null) {
            id = R.id.btnLay;
            // R.id.btnLay must be a ScrollView; another class fails this assignment with
            // ClassCastException.
            ScrollView buttonScroll = ViewBindings.findChildViewById(view, R.id.btnLay);
            if (buttonScroll != null) {
                id = R.id.fourthBtn;
                RelativeLayout fourthButton = ViewBindings.findChildViewById(view, R.id.fourthBtn);
                if (fourthButton != null) {
                    id = R.id.hotspotList;
                    ImageView hotspotImage = ViewBindings.findChildViewById(view, R.id.hotspotList);
                    if (hotspotImage != null) {
                        id = R.id.lay1;
                        RelativeLayout lay1Layout = ViewBindings.findChildViewById(view, R.id.lay1);
                        if (lay1Layout != null) {
                            id = R.id.near;
                            ImageView nearImage = ViewBindings.findChildViewById(view, R.id.near);
                            if (nearImage != null) {
                                id = R.id.setting;
                                ImageView settingImage = ViewBindings.findChildViewById(view, R.id.setting);
                                if (settingImage != null) {
                                    id = R.id.speed;
                                    ImageView speedImage = ViewBindings.findChildViewById(view, R.id.speed);
                                    if (speedImage != null) {
                                        id = R.id.thirdBtn;
                                        RelativeLayout thirdButton = ViewBindings.findChildViewById(view, R.id.thirdBtn);
                                        if (thirdButton != null) {
                                            id = R.id.twoBtn;
                                            // secondButton comes from R.id.twoBtn, and thirdButton
                                            // above from R.id.thirdBtn.
                                            RelativeLayout secondButton = ViewBindings.findChildViewById(view, R.id.twoBtn);
                                            if (secondButton != null) {
                                                id = R.id.withMap;
                                                ImageView withMapImage = ViewBindings.findChildViewById(view, R.id.withMap);
                                                if (withMapImage != null) {
                                                    id = R.id.wwh;
                                                    ImageView wwhImage = ViewBindings.findChildViewById(view, R.id.wwh);
                                                    if (wwhImage != null) {
                                                        // Needs view to be a RelativeLayout; the cast runs
                                                        // last, after every lookup has found its view.
                                                        return new StartBinding((RelativeLayout) view, backButton, buttonScroll, fourthButton, hotspotImage, lay1Layout, nearImage, settingImage, speedImage, thirdButton, secondButton, withMapImage, wwhImage);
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
        // Only a missing view reaches this point; getResourceName renders id as its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static StartBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves the result unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StartBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the layout root rather than viewGroup, so
        // bind searches the right tree; the parent, if any, only shapes layout parameters.
        View root = layoutInflater.inflate(R.layout.activity_start, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attachToParent is true. The root is added before
            // bind runs, so if bind then throws, the root stays attached to viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
