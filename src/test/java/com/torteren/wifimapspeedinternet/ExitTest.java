/*
 * Drives the exit screen, built directly with Robolectric. Rating needs at least one star, and the
 * star count decides between a store page and a mail chooser. Back returns to FirstActivity, and
 * later finishes the screen.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.ScreenWalker;

/** The exit screen's stars, rate, later and exit, and back to home. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Reads the drawable resource an ImageView was made from, so star states are checked by
     * resource id rather than by pixels.
     */
    private static int art(Exit_Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsPickStoreOrMailAndTheButtonsLeave() {
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        Journey.tap(exit.findViewById(R.id.rate));
        assertEquals("Please Select at least one Star", ShadowToast.getTextOfLatestToast());

        // Tapping the fourth star marks it and leaves the fifth unmarked, so stars above the
        // tapped one stay off.
        Journey.tap(exit.findViewById(R.id.s4));
        assertEquals(R.drawable.star_pressed, art(exit, R.id.s4));
        assertEquals(R.drawable.star_unpressed, art(exit, R.id.s5));
        Journey.tap(exit.findViewById(R.id.rate));
        // Four stars lead to a plain ACTION_VIEW intent, and after rating the first star reads
        // unpressed again.
        assertEquals(Intent.ACTION_VIEW, Journey.started().getAction());
        assertEquals(R.drawable.star_unpressed, art(exit, R.id.s1));

        // One star instead gives a chooser whose wrapped EXTRA_INTENT is ACTION_SENDTO, so low
        // ratings go to mail.
        Journey.tap(exit.findViewById(R.id.s1));
        Journey.tap(exit.findViewById(R.id.rate));
        assertEquals(Intent.ACTION_SENDTO, ((Intent) Journey.started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Back starts FirstActivity with fromBack set to true rather than only closing.
        exit.onBackPressed();
        Intent home = Journey.started();
        assertEquals(FirstActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("fromBack", false));

        // A fresh screen is built for the later button, which must finish it.
        Exit_Activity again = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        ScreenWalker.settle(1100);
        Journey.tap(again.findViewById(R.id.later));
        assertTrue(again.isFinishing());
    }
}
