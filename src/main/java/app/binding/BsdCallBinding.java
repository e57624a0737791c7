/*
 * Binds bottom_sheet_dialog_layout, the hotspot list sheet, to typed fields. inflate always
 * inflates unattached, adds the root to the parent only when asked, then calls bind. bind looks up
 * each required child by id in a fixed order and throws a NullPointerException naming the first
 * one not found. Only when all are found is the binding built, so every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

/**
 * The hotspot list sheet of the WiFi maps: filter, status, zoom prompt and list.
 */
public final class BsdCallBinding {
    public final ConstraintLayout root;
    public final ImageView filterButton;
    public final ConstraintLayout header;
    /**
     * Bound from id bsdDivider.
     */
    public final View handle;
    /**
     * Bound from id one.
     */
    public final ImageView allView;
    public final ImageView nearView;
    /**
     * Bound from id bsd_title.
     */
    public final TextView statusText;
    public final TextView zoomText;
    public final RecyclerView hotspotList;
    /**
     * Bound from id zoomToSee, while zoomText comes from zoomToSeeTv.
     */
    public final ConstraintLayout footer;

    private BsdCallBinding(@NonNull ConstraintLayout root, @NonNull ImageView filterButton, @NonNull ConstraintLayout header, @NonNull View handle, @NonNull ImageView allView, @NonNull ImageView nearView, @NonNull TextView statusText, @NonNull TextView zoomText, @NonNull RecyclerView hotspotList, @NonNull ConstraintLayout footer) {
        this.root = root;
        this.filterButton = filterButton;
        this.header = header;
        this.handle = handle;
        this.allView = allView;
        this.nearView = nearView;
        this.statusText = statusText;
        this.zoomText = zoomText;
        this.hotspotList = hotspotList;
        this.footer = footer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BsdCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BsdCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so bind gets the layout root itself; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports the first missing view by its resource name.
     */
    @NonNull
    public static BsdCallBinding bind(@NonNull View rootView) {
        // Holds the id of the last lookup, so after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and going on to
        // the throw below.
        missingId: {
            id = R.id.filter;
            ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = R.id.bsd_header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.bsdDivider;
            View handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.one;
            ImageView allView = ViewBindings.findChildViewById(rootView, id);
            if (allView == null) {
                break missingId;
            }

            id = R.id.near;
            ImageView nearView = ViewBindings.findChildViewById(rootView, id);
            if (nearView == null) {
                break missingId;
            }

            id = R.id.bsd_title;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.zoomToSeeTv;
            TextView zoomText = ViewBindings.findChildViewById(rootView, id);
            if (zoomText == null) {
                break missingId;
            }

            id = R.id.hotspotList;
            RecyclerView hotspotList = ViewBindings.findChildViewById(rootView, id);
            if (hotspotList == null) {
                break missingId;
            }

            id = R.id.zoomToSee;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new BsdCallBinding((ConstraintLayout) rootView, filterButton, header, handle, allView, nearView, statusText, zoomText, hotspotList, footer);
        }
        // getResourceName gives the full resource name of the missing id, which goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
