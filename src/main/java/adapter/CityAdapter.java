/*
 * Lists cities with the country row layout and CountryAdapter's holder, showing each name with its
 * hotspot count beside a fixed location icon. The list given at construction is used as is, and
 * updateList swaps it and redraws every row. A row tap passes that city's id and name to the
 * listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.wifimapspeedinternet.R;

import java.util.ArrayList;

import model.City;

/**
 * The city list of the chosen country, in the country rows: name and hotspot count; a tap reports
 * the city.
 */
public class CityAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {
    public interface OnCitySelectedListener {
        void onCitySelected(String id, String name);
    }

    /**
     * The caller's list itself, not a copy, so changes made to it outside show only after a
     * notify.
     */
    private ArrayList<City> cities;
    private final OnCitySelectedListener listener;

    public CityAdapter(Context context, ArrayList<City> cities, String flagUrl, OnCitySelectedListener listener) {
        this.cities = cities;
        this.listener = listener;
    }

    public void updateList(ArrayList<City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the country row, so the holder's flag view carries the city icon and its name
        // view the label.
        return new CountryAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.country_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryAdapter.Holder holder, int position) {
        City city = cities.get(position);
        // A city named Lyon with 12 hotspots shows as "Lyon (12)".
        holder.name.setText(city.getName() + " (" + city.getHotspotsCount() + ")");
        holder.flag.setImageResource(R.drawable.location);
        // The lambda keeps the city bound here, so a recycled row reports the city it now shows.
        holder.itemView.setOnClickListener(view -> listener.onCitySelected(city.getId(), city.getName()));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}
