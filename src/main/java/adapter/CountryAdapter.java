/*
 * Lists countries by name with a flag picture downloaded per row, and reports a tapped country's
 * id and name to the listener. The flag address is built from the flag prefix and the country
 * code, and loadImage fetches it on a new thread, then posts the decoded bitmap back to the main
 * thread. A tag on each ImageView ties a download to the row that asked for it. Holder is also
 * used by CityAdapter, which inflates the same row layout.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.wifimapspeedinternet.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import model.Country;

/**
 * The country list: name and flag (flag_url + code + ".png"); a tap reports the country.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {
    public interface OnCountrySelectedListener {
        void onCountrySelected(String id, String name);
    }

    private ArrayList<Country> countries;
    /**
     * Prefix for flag addresses; a code of "fr" gives flagUrl + "fr.png", so the prefix must end
     * where the file name begins.
     */
    private final String flagUrl;
    private final OnCountrySelectedListener listener;

    public CountryAdapter(Context context, ArrayList<Country> countries, String flagUrl, OnCountrySelectedListener listener) {
        this.countries = countries;
        this.flagUrl = flagUrl;
        this.listener = listener;
    }

    public void updateList(ArrayList<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    /**
     * Package-private so CityAdapter can bind into the same row layout; it expects views with ids
     * flag and country_name.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;

        Holder(View view) {
            super(view);
            flag = view.findViewById(R.id.flag);
            name = view.findViewById(R.id.country_name);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.country_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Country country = countries.get(position);
        holder.name.setText(country.getName());
        // Starts a download on every bind, including rebinds of recycled rows; nothing is cached.
        loadImage(holder.flag, flagUrl + country.getCode() + ".png");
        holder.itemView.setOnClickListener(view -> listener.onCountrySelected(country.getId(), country.getName()));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /** Downloads the picture off the main thread; the row keeps its placeholder if that fails. */
    static void loadImage(ImageView view, String url) {
        // The tag records the address this view is waiting for; when the row is rebound, a newer
        // address replaces it before an older download ends.
        view.setTag(url);
        // One new thread per call; the stream is closed by try-with-resources whether decoding
        // works or not.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may only be changed on the main thread, so the result is handed to a
                // Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // decodeStream gives null for data it cannot decode, and a tag mismatch means
                    // the row now shows another country, so both cases leave the image alone.
                    if (bitmap != null && url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception ignored) {
            }
        }).start();
    }
}
