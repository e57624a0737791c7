/*
 * Opens MoreActivity from home through the first-run path and taps its rows by id. Each tap is
 * checked through the next started intent or the latest dialog: purchase, a share chooser, a rate
 * dialog whose star count picks the store or mail, the language screen, and the privacy page.
 * After a language change, a new More shows its title in that language.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StubServers;
import start.ScreenWalker;

/** Each row of More, the rate dialog, the privacy page and the language screen opened from More. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    private static MoreActivity openFromHome() {
        FirstActivity home = Journey.toHome();
        Journey.tap(home.findViewById(R.id.more));
        return Journey.follow(MoreActivity.class);
    }

    /**
     * Settles 1100 before each row tap, the same pause the other tests put between taps.
     */
    private static void tapAfterPause(View view) {
        ScreenWalker.settle(1100);
        Journey.tap(view);
    }

    @Test
    public void rowsOpenTheirScreensAndTheRateDialogPicksStoreOrMail() {
        MoreActivity more = openFromHome();
        tapAfterPause(more.findViewById(R.id.rl6));
        assertEquals(PurchaseActivity.class.getName(), Journey.started().getComponent().getClassName());
        tapAfterPause(more.findViewById(R.id.rl3));
        Intent share = Journey.started();
        // Share is wrapped in a chooser, and the ACTION_SEND intent is its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tapAfterPause(more.findViewById(R.id.rl4));
        // The rate row opens a dialog rather than a screen, so the star and rate views are found
        // in the dialog, not in the activity.
        Dialog rate = Journey.dialog();
        Journey.tap(rate.findViewById(R.id.rate));
        assertEquals("Please Select at least one Star", ShadowToast.getTextOfLatestToast());
        Journey.tap(rate.findViewById(R.id.s5));
        Journey.tap(rate.findViewById(R.id.rate));
        // Five stars open the app's store page by ACTION_VIEW and dismiss the dialog.
        Intent store = Journey.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.torteren.wifimapspeedinternet", store.getDataString());
        assertTrue(!rate.isShowing());

        tapAfterPause(more.findViewById(R.id.rl4));
        // The rate row is tapped again for a fresh dialog. Two stars lead to a chooser around an
        // ACTION_SENDTO intent with a bare mailto: and exactly one recipient.
        rate = Journey.dialog();
        Journey.tap(rate.findViewById(R.id.s2));
        Journey.tap(rate.findViewById(R.id.rate));
        Intent mail = (Intent) Journey.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(List.of("support@feedback.example"), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }

    @Test
    public void languageFromMoreComesBackToMoreInTheNewLanguage() {
        MoreActivity more = openFromHome();
        tapAfterPause(more.findViewById(R.id.rl7));
        // More finishes as soon as the language row is tapped, so coming back means a new
        // MoreActivity, not a resumed one.
        assertTrue(more.isFinishing());
        LanguageScreen language = Journey.follow(LanguageScreen.class);
        // Opened from More, the language screen shows its back button, unlike on the first-run
        // path.
        assertEquals(View.VISIBLE, language.findViewById(R.id.back).getVisibility());
        Journey.tapRow(language.findViewById(R.id.recycleView), 4);
        ScreenWalker.settle(1100);
        Journey.tap(language.findViewById(R.id.okay));
        MoreActivity again = Journey.follow(MoreActivity.class);
        // Row 4's language gives the More title as "Plus" on the new screen.
        assertEquals("Plus", ((TextView) again.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() {
        MoreActivity more = openFromHome();
        tapAfterPause(more.findViewById(R.id.rl1));
        PrivacyPolicyActivity privacy = Journey.follow(PrivacyPolicyActivity.class);
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.tvTitle)).getText().toString());
        WebView page = privacy.findViewById(R.id.wv_privacy_policy);
        // The policy page is loaded from the app's assets, so no server is involved.
        assertEquals("file:///android_asset/privacy_new_1.html", shadowOf(page).getLastLoadedUrl());
        Journey.tap(privacy.findViewById(R.id.back));
        assertTrue(privacy.isFinishing());
    }
}
