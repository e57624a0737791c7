/*
 * Binds the rate dialog layout, R.layout.dialog, to typed fields. inflate inflates unattached,
 * adds the root to the parent only when attachToParent is true, and passes it to bind. bind checks
 * each required child in a fixed order and throws a NullPointerException naming the first missing
 * id; the binding is made only when all fourteen views are present. The root is a RelativeLayout
 * reached through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

/**
 * The rate dialog of the More screen.
 */
public final class DialogBinding {
    /**
     * Private; callers reach the root through getRoot.
     */
    private final RelativeLayout rootView;
    /**
     * Bound from id mainlay.
     */
    public final ConstraintLayout mainLayout;
    public final ImageView logo;
    public final TextView rateText1;
    public final TextView rateText2;
    /**
     * star1 to star5 are bound from ids s1 to s5, in that order.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final ConstraintLayout rate;
    /**
     * Bound from id submitTv, the label inside rate.
     */
    public final TextView submitText;
    public final ConstraintLayout later;
    /**
     * Bound from id laterTv, the label inside later.
     */
    public final TextView laterText;

    private DialogBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout mainLayout, @NonNull ImageView logo, @NonNull TextView rateText1, @NonNull TextView rateText2, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5, @NonNull ConstraintLayout rate, @NonNull TextView submitText, @NonNull ConstraintLayout later, @NonNull TextView laterText) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.logo = logo;
        this.rateText1 = rateText1;
        this.rateText2 = rateText2;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.rate = rate;
        this.submitText = submitText;
        this.later = later;
        this.laterText = laterText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; attaching is done by hand below, so parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports the first missing view by its resource name.
     */
    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so the throw below names the first view not found.
        int id;
        // A break from any check jumps here, past the return, to the error path.
        missingId: {
            id = R.id.mainlay;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.rateText1;
            TextView rateText1 = ViewBindings.findChildViewById(rootView, id);
            if (rateText1 == null) {
                break missingId;
            }

            id = R.id.rateText2;
            TextView rateText2 = ViewBindings.findChildViewById(rootView, id);
            if (rateText2 == null) {
                break missingId;
            }

            // The five stars are checked in order, so with s2 and s4 both missing the error names
            // s2.
            id = R.id.s1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.s2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.s3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.s4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.s5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            id = R.id.rate;
            ConstraintLayout rate = ViewBindings.findChildViewById(rootView, id);
            if (rate == null) {
                break missingId;
            }

            id = R.id.submitTv;
            TextView submitText = ViewBindings.findChildViewById(rootView, id);
            if (submitText == null) {
                break missingId;
            }

            id = R.id.later;
            ConstraintLayout later = ViewBindings.findChildViewById(rootView, id);
            if (later == null) {
                break missingId;
            }

            id = R.id.laterTv;
            TextView laterText = ViewBindings.findChildViewById(rootView, id);
            if (laterText == null) {
                break missingId;
            }

            // Cast to RelativeLayout; a layout with any other root fails here with
            // ClassCastException.
            return new DialogBinding((RelativeLayout) rootView, mainLayout, logo, rateText1, rateText2, star1, star2, star3, star4, star5, rate, submitText, later, laterText);
        }
        // Turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the type thrown for any missing view, however many are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
