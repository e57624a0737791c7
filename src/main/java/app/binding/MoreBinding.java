/*
 * Binds the activity_more layout's views to typed, final fields: a header, a premium entry, and
 * numbered rows each made of a RelativeLayout, an icon and a next arrow. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up each required id in a fixed order
 * and constructs the binding only when all are present. The first absent id ends binding with a
 * NullPointerException carrying that id's resource name. All fields are final and set once through
 * the private constructor.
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
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

/**
 * Every field refers into the single hierarchy passed to bind. A second inflate produces a
 * separate hierarchy and a separate binding, so handlers attached through one binding do not reach
 * the other's views.
 */
public final class MoreBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView getPremium;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final ImageView icon4;
    @NonNull
    public final ImageView icon6;
    @NonNull
    public final ImageView icon7;
    @NonNull
    public final TextView language;
    /**
     * Bound to the id moreimg, not moreImage. Renaming the field or the XML id has to keep bind's
     * lookup pointing at the right entry.
     */
    @NonNull
    public final ImageView moreImage;
    @NonNull
    public final ImageView next1;
    @NonNull
    public final ImageView next3;
    @NonNull
    public final ImageView next4;
    @NonNull
    public final ImageView next6;
    @NonNull
    public final ImageView next7;
    @NonNull
    public final TextView privacyPolicyTv;
    /**
     * Found under the id rateusTv, whose capitalisation differs from this field name.
     */
    @NonNull
    public final TextView rateUsTv;
    /**
     * The numbered row fields skip 2 and 5 because they mirror exactly the ids looked up in bind.
     * Adding a row means adding its lookup, its field and its constructor argument together.
     */
    @NonNull
    public final RelativeLayout rl1;
    @NonNull
    public final RelativeLayout rl3;
    @NonNull
    public final RelativeLayout rl4;
    @NonNull
    public final RelativeLayout rl6;
    @NonNull
    public final RelativeLayout rl7;
    @NonNull
    public final TextView shareAppTv;
    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments are positional and follow bind's order. Many share a type, so swapping next3 and
     * next4 in the call, both ImageView, would compile yet bind each field to the other view.
     */
    private MoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull TextView getPremium, @NonNull RelativeLayout header, @NonNull ImageView icon1,
            @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon6,
            @NonNull ImageView icon7, @NonNull TextView language, @NonNull ImageView moreImage,
            @NonNull ImageView next1, @NonNull ImageView next3, @NonNull ImageView next4,
            @NonNull ImageView next6, @NonNull ImageView next7, @NonNull TextView privacyPolicyTv,
            @NonNull TextView rateUsTv, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl3,
            @NonNull RelativeLayout rl4, @NonNull RelativeLayout rl6, @NonNull RelativeLayout rl7,
            @NonNull TextView shareAppTv, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.back = back;
        this.getPremium = getPremium;
        this.header = header;
        this.icon1 = icon1;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.language = language;
        this.moreImage = moreImage;
        this.next1 = next1;
        this.next3 = next3;
        this.next4 = next4;
        this.next6 = next6;
        this.next7 = next7;
        this.privacyPolicyTv = privacyPolicyTv;
        this.rateUsTv = rateUsTv;
        this.rl1 = rl1;
        this.rl3 = rl3;
        this.rl4 = rl4;
        this.rl6 = rl6;
        this.rl7 = rl7;
        this.shareAppTv = shareAppTv;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the view given to bind. When inflated without attaching, it has no parent until the
     * caller places it.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, lets the inflater build LayoutParams for the root. With parent null
     * the XML layout_ attributes of the root are not applied.
     */
    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so this call returns the new root. Attaching through the
        // inflater would return the parent instead.
        View root = inflater.inflate(R.layout.activity_more, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout whose descendants include every id below, with each view
     * of the declared class, or the implicit generic cast throws ClassCastException. Because
     * lookups run in order, missing icon6 and shareAppTv together produce a message naming icon6
     * only.
     */
    @NonNull
    public static MoreBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block and report the id that was looked up.
        int id;
        // id is declared outside the block so its last value, the id that failed, is still
        // readable after a break.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.getPremium;
            TextView getPremium = ViewBindings.findChildViewById(rootView, id);
            if (getPremium == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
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

            id = R.id.icon6;
            ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
            if (icon6 == null) {
                break missingId;
            }

            id = R.id.icon7;
            ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
            if (icon7 == null) {
                break missingId;
            }

            id = R.id.language;
            TextView language = ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            // The XML id here is moreimg while the field is moreImage; a search by field name will
            // not find this id in the layout.
            id = R.id.moreimg;
            ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.next1;
            ImageView next1 = ViewBindings.findChildViewById(rootView, id);
            if (next1 == null) {
                break missingId;
            }

            id = R.id.next3;
            ImageView next3 = ViewBindings.findChildViewById(rootView, id);
            if (next3 == null) {
                break missingId;
            }

            id = R.id.next4;
            ImageView next4 = ViewBindings.findChildViewById(rootView, id);
            if (next4 == null) {
                break missingId;
            }

            id = R.id.next6;
            ImageView next6 = ViewBindings.findChildViewById(rootView, id);
            if (next6 == null) {
                break missingId;
            }

            id = R.id.next7;
            ImageView next7 = ViewBindings.findChildViewById(rootView, id);
            if (next7 == null) {
                break missingId;
            }

            id = R.id.privacyPolicyTv;
            TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyTv == null) {
                break missingId;
            }

            // Looks up rateusTv with a lower-case u, which differs from the field rateUsTv.
            id = R.id.rateusTv;
            TextView rateUsTv = ViewBindings.findChildViewById(rootView, id);
            if (rateUsTv == null) {
                break missingId;
            }

            id = R.id.rl1;
            RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
            if (rl1 == null) {
                break missingId;
            }

            id = R.id.rl3;
            RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
            if (rl3 == null) {
                break missingId;
            }

            id = R.id.rl4;
            RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
            if (rl4 == null) {
                break missingId;
            }

            id = R.id.rl6;
            RelativeLayout rl6 = ViewBindings.findChildViewById(rootView, id);
            if (rl6 == null) {
                break missingId;
            }

            id = R.id.rl7;
            RelativeLayout rl7 = ViewBindings.findChildViewById(rootView, id);
            if (rl7 == null) {
                break missingId;
            }

            id = R.id.shareAppTv;
            TextView shareAppTv = ViewBindings.findChildViewById(rootView, id);
            if (shareAppTv == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, so a layout with a missing
            // child reports that id before a wrong root type fails the cast.
            return new MoreBinding((RelativeLayout) rootView, back, getPremium, header, icon1, icon3,
                    icon4, icon6, icon7, language, moreImage, next1, next3, next4, next6, next7,
                    privacyPolicyTv, rateUsTv, rl1, rl3, rl4, rl6, rl7, shareAppTv, tvTitle);
        }
        // Turns the failing integer id into its full resource name so the error points at a
        // specific entry in the layout XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
