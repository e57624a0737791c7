/*
 * Walks the first-launch path through Journey. The language screen refuses to go on without a
 * choice, saves the chosen code and opens the tutorial in that language. The two tutorial pages
 * then lead to FirstActivity and leave a TutorialViewed flag behind. StubServers.stop() runs after
 * each test so nothing started by one carries into the next.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.torteren.wifimapspeedinternet.tutorial.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import base.BaseActivity;
import standin.StubServers;
import start.ScreenWalker;

/** Choosing a language and the tutorial, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    @Test
    public void languageIsRequiredThenSavedAndUsedByTheNextScreens() {
        LanguageScreen screen = Journey.toLanguageScreen();
        // Reached from the launcher path, the language screen hides its back button.
        assertEquals(View.GONE, screen.findViewById(R.id.back).getVisibility());
        Journey.tap(screen.findViewById(R.id.okay));
        assertEquals("Select Language First", ShadowToast.getTextOfLatestToast());
        // started() takes intents off Robolectric's queue of started activities, so null means the
        // refused okay opened nothing.
        assertNull(Journey.started());

        // Row 1 saves as "es", and the tutorial then labels its next button in Spanish.
        Journey.tapRow(screen.findViewById(R.id.recycleView), 1);
        ScreenWalker.settle(1100);
        Journey.tap(screen.findViewById(R.id.okay));
        assertEquals("es", BaseActivity.getSavedLanguage(screen));
        assertTrue(screen.isFinishing());
        Activity tutorial = Journey.follow(TutorialActivity.class);
        assertEquals("Siguiente", ((TextView) tutorial.findViewById(R.id.nextTv)).getText().toString());
    }

    @Test
    public void tutorialPagesLeadToHome() {
        LanguageScreen screen = Journey.toLanguageScreen();
        Journey.tapRow(screen.findViewById(R.id.recycleView), 0);
        ScreenWalker.settle(1100);
        Journey.tap(screen.findViewById(R.id.okay));
        Activity tutorial = Journey.follow(TutorialActivity.class);
        ViewPager2 pager = tutorial.findViewById(R.id.viewPager);
        TextView label = tutorial.findViewById(R.id.nextTv);
        // Row 0 gives English labels, and the pager holds exactly two pages.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("Next", label.getText().toString());

        Journey.tap(tutorial.findViewById(R.id.next));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Start", label.getText().toString());
        // On the last page the label turns to Start, but nothing has been opened yet. Back on the
        // tutorial does not finish it.
        assertNull(Journey.started());
        tutorial.onBackPressed();
        assertFalse(tutorial.isFinishing());

        Journey.tap(tutorial.findViewById(R.id.next));
        Journey.follow(FirstActivity.class);
        assertTrue(tutorial.isFinishing());
        // close runs pause, stop and destroy on the tutorial before its TutorialViewed preference
        // is read.
        Journey.close(tutorial);
        assertTrue(tutorial.getSharedPreferences("Tutorial", Context.MODE_PRIVATE).getBoolean("TutorialViewed", false));
    }
}
