/*
 * Binds filter_layout, the All / Near filter sheet, to typed fields. inflate inflates without
 * attaching, adds the root to the parent only when asked, then hands it to bind. bind looks up
 * twelve required children in a fixed order and throws a NullPointerException naming the first id
 * it cannot find; the binding exists only when all are found. Each of the two rows has its own
 * icon, text and select image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

/**
 * The All / Near filter sheet of the WiFi map.
 */
public final class FilterLayoutBinding {
    /**
     * Private; exposed through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * Bound from id bsd_header, the same id BsdCallBinding uses for its header.
     */
    public final ConstraintLayout header;
    public final ImageView filter;
    public final TextView title;
    /**
     * row1 and row2 are bound from ids cl1 and cl2.
     */
    public final ConstraintLayout row1;
    public final ConstraintLayout row2;
    public final ImageView icon1;
    public final ImageView icon2;
    public final TextView text1;
    public final TextView text2;
    /**
     * select1 and select2 are separate views, one per row.
     */
    public final ImageView select1;
    public final ImageView select2;
    /**
     * Bound from id bsdDivider2.
     */
    public final View secondDivider;

    private FilterLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout header, @NonNull ImageView filter, @NonNull TextView title, @NonNull ConstraintLayout row1, @NonNull ConstraintLayout row2, @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull TextView text1, @NonNull TextView text2, @NonNull ImageView select1, @NonNull ImageView select2, @NonNull View secondDivider) {
        this.rootView = rootView;
        this.header = header;
        this.filter = filter;
        this.title = title;
        this.row1 = row1;
        this.row2 = row2;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.text1 = text1;
        this.text2 = text2;
        this.select1 = select1;
        this.select2 = select2;
        this.secondDivider = secondDivider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the layout root is what bind receives; when attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.filter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports the first missing view by its resource name.
     */
    @NonNull
    public static FilterLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that failed.
        int id;
        // Each lookup that fails breaks out of this block, and control skips the return and goes
        // to the throw.
        missingId: {
            // Lookups run in field order, so if both bsd_header and title are absent the error
            // names bsd_header.
            id = R.id.bsd_header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.filter;
            ImageView filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.cl1;
            ConstraintLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.cl2;
            ConstraintLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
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

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.select1;
            ImageView select1 = ViewBindings.findChildViewById(rootView, id);
            if (select1 == null) {
                break missingId;
            }

            id = R.id.select2;
            ImageView select2 = ViewBindings.findChildViewById(rootView, id);
            if (select2 == null) {
                break missingId;
            }

            id = R.id.bsdDivider2;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; another root type fails here with
            // ClassCastException.
            return new FilterLayoutBinding((ConstraintLayout) rootView, header, filter, title, row1, row2, icon1, icon2, text1, text2, select1, select2, secondDivider);
        }
        // Names the missing view by its resource name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
