/*
 * First tutorial page. Its texts come from resources resolved in the language saved by
 * BaseActivity, so they follow the user's choice and not the device locale, and the logo is set
 * straight from the page's own resources.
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

import app.binding.PageItemBinding;
import base.BaseActivity;

/** First tutorial page (page0): the app speaks the chosen language. */
public class LanguageStep extends Fragment {
    public static LanguageStep create() {
        return new LanguageStep();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageItemBinding binding = PageItemBinding.inflate(inflater, container, false);
        // A fresh localized context is built each time the view is created, so a language changed
        // since the last view shows at once.
        Resources resources = BaseActivity.createLocalizedContext(requireContext(),
                BaseActivity.getSavedLanguage(requireContext())).getResources();
        binding.imageView.setImageResource(R.drawable.page0logo);
        binding.text1.setText(resources.getString(R.string.acttutorials_page0_text1));
        binding.text2.setText(resources.getString(R.string.acttutorials_page0_text2));
        return binding.getRoot();
    }
}
