/*
 * Second tutorial page, built like the first but with its own logo and the page-one texts. It
 * reads those texts in the saved app language through a localized context.
 */
package steps;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torteren.wifimapspeedinternet.R;

import app.binding.ListItemBinding;
import base.BaseActivity;

/** Second tutorial page (page1): hotspots and their passwords on the map. */
public class WifiStep extends Fragment {
    public static WifiStep create() {
        return new WifiStep();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListItemBinding binding = ListItemBinding.inflate(inflater, container, false);
        // The fragment's own resources would use the device locale, so the texts are read from a
        // context set to the saved code.
        Resources resources = BaseActivity.createLocalizedContext(requireContext(),
                BaseActivity.getSavedLanguage(requireContext())).getResources();
        binding.imageView.setImageResource(R.drawable.page1logo);
        binding.text1.setText(resources.getString(R.string.acttutorials_page1_text1));
        binding.text2.setText(resources.getString(R.string.acttutorials_page1_text2));
        return binding.getRoot();
    }
}
