/*
 * Opens PurchaseActivity from home and checks the three plans by their price text and by each plan
 * button's background drawable. BillingClient.recordPurchase marks a plan as owned before the
 * screen opens. The purchase button leaves an AlertDialog whose message names the product.
 * Teardown clears recorded purchases so one test's owned plan does not show up in the next.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import iap.BillingClient;
import standin.StubServers;
import start.ScreenWalker;

/** The three plans, their prices and selection, and a purchase that the store stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @After
    public void tearDown() {
        StubServers.stop();
        BillingClient.clearPurchases();
    }

    /**
     * Returns the resource id a view's background was made from. Here activated marks the picked
     * plan, no_premium an unpicked one and yes_premuium an owned one.
     */
    static int art(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static PurchaseActivity openFromHome() {
        FirstActivity home = Journey.toHome();
        Journey.tap(home.findViewById(R.id.subscription));
        PurchaseActivity purchase = Journey.follow(PurchaseActivity.class);
        ScreenWalker.settle(500);
        return purchase;
    }

    private static String text(PurchaseActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void plansShowPricesAndAPickedPlanIsAskedForButStaysUnpaid() {
        PurchaseActivity screen = openFromHome();
        assertEquals("$14.99", text(screen, R.id.txtBottomYear));
        assertEquals("$8.99", text(screen, R.id.txtBottom6Month));
        assertEquals("$1.99", text(screen, R.id.txtBottomMonth));
        // With nothing owned, the six-month plan starts picked.
        assertEquals(R.drawable.activated, art(screen.findViewById(R.id.btn6Month)));

        Journey.tap(screen.findViewById(R.id.btnYear));
        assertEquals(R.drawable.activated, art(screen.findViewById(R.id.btnYear)));
        assertEquals(R.drawable.no_premium, art(screen.findViewById(R.id.btn6Month)));
        Journey.tap(screen.findViewById(R.id.purchase));
        AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
        // The store dialog names wifi_vpn_12month, and asking does not change which plan is
        // picked.
        assertTrue(shadowOf(store).getMessage().toString().startsWith("Subscribe to wifi_vpn_12month"));
        assertEquals(R.drawable.activated, art(screen.findViewById(R.id.btnYear)));

        // With the active network removed, the next plan tap shows a toast and leaves the month
        // plan unpicked.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Journey.tap(screen.findViewById(R.id.btn1Month));
        assertEquals("Check Network Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.no_premium, art(screen.findViewById(R.id.btn1Month)));
    }

    @Test
    public void anOwnedPlanIsMarkedAndCannotBeBoughtAgain() {
        // Recorded before the screen opens, so the month plan shows as owned on first display and
        // six-month is not preselected.
        BillingClient.recordPurchase("wifi_vpn_month");
        PurchaseActivity screen = openFromHome();
        assertEquals(R.drawable.yes_premuium, art(screen.findViewById(R.id.btn1Month)));
        assertEquals(R.drawable.no_premium, art(screen.findViewById(R.id.btn6Month)));
        // Tapping the owned plan only shows a toast. Picking another plan and purchasing asks to
        // change from the owned product to the new one.
        Journey.tap(screen.findViewById(R.id.btn1Month));
        assertEquals("Already Purchase", ShadowToast.getTextOfLatestToast());
        Journey.tap(screen.findViewById(R.id.btn6Month));
        assertEquals(R.drawable.activated, art(screen.findViewById(R.id.btn6Month)));
        Journey.tap(screen.findViewById(R.id.purchase));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Change wifi_vpn_month to wifi_vpn_6month"));
    }
}
