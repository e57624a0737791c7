/*
 * Serves tutorial pages to a ViewPager2 from a list filled through addPage. createFragment returns
 * the stored Fragment instance at that position rather than building a new one.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/** The tutorial's pages, in the order they were added. */
public class TutorialAdapter extends FragmentStateAdapter {
    private final List<Fragment> pages = new ArrayList<>();

    public TutorialAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /**
     * Does not notify the pager, so pages are expected to be added before the adapter is attached.
     */
    public void addPage(Fragment page) {
        pages.add(page);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Gives the stored instance, so each position maps to one Fragment object for the
        // adapter's life.
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
