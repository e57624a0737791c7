/*
 * Shows hotspots with an icon, name and address per row and sends the tapped HotspotItem to the
 * listener. The adapter holds its own copy of the list, made at construction and again on each
 * setItems, which redraws all rows. A hotspot with no icon bitmap gets a default WiFi drawable.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.wifimapspeedinternet.R;

import java.util.ArrayList;
import java.util.List;

import model.HotspotItem;

/**
 * A list of hotspots: category icon, name and address; a tap reports the hotspot.
 */
public class HotspotAdapter extends RecyclerView.Adapter<HotspotAdapter.Holder> {
    public interface HotspotAdapterListener {
        void onHotspotClick(HotspotItem hotspot);
    }

    private List<HotspotItem> hotspots;
    private final HotspotAdapterListener listener;

    public HotspotAdapter(Context context, List<HotspotItem> hotspots, HotspotAdapterListener listener) {
        // Copies the list, so later adds or removes on the caller's list do not change the rows
        // until setItems is called.
        this.hotspots = new ArrayList<>(hotspots);
        this.listener = listener;
    }

    /**
     * Every call copies the new list and redraws all rows; there is no per-item diff.
     */
    public void setItems(List<HotspotItem> hotspots) {
        this.hotspots = new ArrayList<>(hotspots);
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView address;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.hotspot_name);
            address = view.findViewById(R.id.address);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hotspot_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HotspotItem hotspot = hotspots.get(position);
        holder.name.setText(hotspot.name);
        holder.address.setText(hotspot.address);
        // The else branch matters for recycled rows: without it, a hotspot with no icon would show
        // the bitmap of the hotspot the row held before.
        if (hotspot.icon != null) {
            holder.icon.setImageBitmap(hotspot.icon);
        } else {
            holder.icon.setImageResource(R.drawable.wifi_icon);
        }
        // The item captured here is the one bound to this row, so the listener gets the full
        // object, not an index.
        holder.itemView.setOnClickListener(view -> listener.onHotspotClick(hotspot));
    }

    @Override
    public int getItemCount() {
        return hotspots.size();
    }
}
