/*
 * Turns the city hotspot list layout into typed view fields: the header bar, its back button and
 * the RecyclerView that holds the list. inflate builds the tree from the layout resource and
 * passes its root to bind. bind looks up the three children by id and builds the binding only when
 * all of them are found. When one is missing, bind throws an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

/**
 * The hotspot list of the chosen city.
 */
public final class WifiHotspotListBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout header;
    public final ImageView back;
    public final RecyclerView recycleView;

    private WifiHotspotListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout header, @NonNull ImageView back, @NonNull RecyclerView recycleView) {
        this.rootView = rootView;
        this.header = header;
        this.back = back;
        this.recycleView = recycleView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiHotspotListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiHotspotListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params that suit
        // that parent; addView then attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_wifi_hotspot_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports the first missing view by its resource name.
     */
    @NonNull
    public static WifiHotspotListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in the order header, back, recycleView, and id is set before each
            // one. For example, if back is absent, the break leaves id holding R.id.back, and that
            // name goes into the exception message.
            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.recycleView;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            // The casts succeed only when the layout's root view is a RelativeLayout.
            return new WifiHotspotListBinding((RelativeLayout) rootView, header, back, recycleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
