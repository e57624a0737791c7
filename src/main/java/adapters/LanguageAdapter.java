/*
 * Shows the language list with one row highlighted as selected. The starting selection is the
 * position saved under "languagenumber", or -1 for none. A tap moves the selection, redraws the
 * old and new rows and reports the chosen item. The adapter does not write the choice back; saving
 * it is left to the listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.wifimapspeedinternet.R;

import java.util.List;

import app.binding.LanguageItemBinding;
import model.LanguageItem;
import prefs.PrefsHelper;

/**
 * The language list. A tap selects the row and tells the listener; the row saved as
 * "languagenumber" starts selected.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    public interface LanguageSelectListener {
        void onLanguageSelected(LanguageItem language);
    }

    private final List<LanguageItem> languages;
    private final LanguageSelectListener listener;
    /**
     * Adapter position of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int selected;

    public LanguageAdapter(Context context, List<LanguageItem> languages, LanguageSelectListener listener) {
        this.languages = languages;
        this.listener = listener;
        // Assumes the saved number is a position in this same list order; a value past the end
        // highlights nothing.
        this.selected = PrefsHelper.getInt(context, "languagenumber", -1);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LanguageItemBinding binding;

        Holder(LanguageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LanguageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LanguageItem language = languages.get(position);
        holder.binding.titleText.setText(language.getName());
        holder.binding.icon.setImageResource(language.getFlag());
        // Both the background and the radio image follow this one flag, so a row never shows one
        // without the other.
        boolean isSelected = position == selected;
        holder.binding.languageHolder.setBackgroundResource(isSelected ? R.drawable.language_bg_select : R.drawable.language_bg_unselect);
        holder.binding.rightArrow.setImageResource(isSelected ? R.drawable.radio_select : R.drawable.radio_unselect);
        holder.binding.getRoot().setOnClickListener(view -> {
            int previous = selected;
            // Reads the holder's current position instead of the bound one, which can be stale
            // after the list changes.
            selected = holder.getAdapterPosition();
            // Both the old and new rows are redrawn so that only one highlight remains.
            notifyItemChanged(previous);
            notifyItemChanged(selected);
            // The listener receives the item at the new position, read after the selection
            // changed.
            listener.onLanguageSelected(languages.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
