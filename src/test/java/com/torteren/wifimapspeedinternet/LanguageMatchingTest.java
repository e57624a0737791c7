/*
 * Stores a saved language before building the language screen, then reads the languagenumber int
 * to see which row the screen marked. A saved "pt-BR" marks row 2 and "xx" marks -1. With nothing
 * marked, the okay button stays refused.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import base.BaseActivity;
import prefs.PrefsHelper;
import start.ScreenWalker;

/** The saved language decides the preselected row: an exact code first, else a code the saved value contains. */
@RunWith(RobolectricTestRunner.class)
public class LanguageMatchingTest {
    /**
     * Saves the value before the screen is built so its creation can read it.
     */
    private static LanguageScreen openWithSaved(String saved) {
        BaseActivity.saveLanguage(RuntimeEnvironment.getApplication(), saved);
        LanguageScreen screen = Robolectric.buildActivity(LanguageScreen.class).setup().get();
        ScreenWalker.settle(1100);
        return screen;
    }

    @Test
    public void savedValueContainingACodeSelectsThatLanguage() {
        LanguageScreen screen = openWithSaved("pt-BR");
        Context app = RuntimeEnvironment.getApplication();
        // The default of -9 tells "never written" apart from the -1 the screen writes when nothing
        // matches.
        assertEquals(2, PrefsHelper.getInt(app, "languagenumber", -9));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Tapping row 8 replaces the preselection: its radio shows radio_select, and okay then
        // saves "in".
        Journey.tapRow(list, 8);
        ImageView radio = list.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.rightarrow);
        assertEquals(R.drawable.radio_select, org.robolectric.Shadows.shadowOf(radio.getDrawable()).getCreatedFromResId());
        ScreenWalker.settle(1100);
        Journey.tap(screen.findViewById(R.id.okay));
        assertEquals("in", BaseActivity.getSavedLanguage(app));
        // createLocalizedContext with the saved code resolves the tutorial's next string to that
        // language's translation.
        assertEquals("Lanjut", BaseActivity.createLocalizedContext(app, "in").getString(R.string.acttutorials_next));
    }

    @Test
    public void unknownSavedValueSelectsNothing() {
        LanguageScreen screen = openWithSaved("xx");
        // No row matches "xx", so -1 is stored rather than a row number.
        assertEquals(-1, PrefsHelper.getInt(RuntimeEnvironment.getApplication(), "languagenumber", -9));
        Journey.tap(screen.findViewById(R.id.okay));
        assertEquals("Select Language First", ShadowToast.getTextOfLatestToast());
        assertNull(Journey.started());
    }
}
