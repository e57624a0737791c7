/*
 * Ties the billing connection to an activity's lifecycle and mirrors the subscription state into
 * shared preferences. start creates the connector and observes its connection flag, so a true
 * value triggers a purchase query. It then resets the stored flag to false and registers a
 * purchase listener, and only a restored subscription sets the flag back to true and saves the
 * purchase. client and connector stay null until start runs.
 */
package app.billing;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import iap.BillingClient;
import iap.PurchaseListener;
import iap.Purchase;
import iap.SkuDetails;

import java.util.Map;

public class BillingManager {
    AppCompatActivity activity;
    BillingClient client;
    public BillingConnector connector;
    PreferencesStore store;
    String tag = "InAppBillingUtils";

    public BillingManager(AppCompatActivity activity) {
        this.activity = activity;
        // Uses the single process-wide store, so every manager writes to the same preference file.
        this.store = PreferencesStore.getInstance(activity);
    }

    public void clearSubscription() {
        store.getBoolean("subscriptionkey", Boolean.FALSE);
    }

    public void saveDay(Purchase Day) {
        this.store.saveDay(Day);
    }

    public void setSubscribed(Boolean z) {
        this.store.putBoolean("subscriptionkey", z);

    }

    public void start() {
        BillingConnector billingConnector = new BillingConnector();
        this.connector = billingConnector;
        this.client = billingConnector.connect(this.activity);
        // With the activity as lifecycle owner, values arrive only while it is active, and the
        // observer is dropped when it is destroyed.
        this.connector.connected.observe(this.activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                Log.e(BillingManager.this.tag, "onChanged: ==> " + bool);
                if (bool) {
                    BillingManager.this.client.queryPurchases();
                }
            }
        });
        // The stored flag stays false from here until onSubscriptionRestored reports a purchase,
        // so a value from an earlier run is not carried over.
        setSubscribed(Boolean.valueOf(false));
        this.client.addPurchaseListener(new PurchaseListener() {
            @Override
            public void onPricesUpdated(Map<java.lang.String, SkuDetails> map) {
                Log.e(BillingManager.this.tag, "onPricesUpdated: == > " + map);
            }

            @Override
            public void onSubscriptionPurchased(Purchase purchase) {
                // A new purchase is only logged; within this listener the stored flag changes only
                // in onSubscriptionRestored.
                Log.e(BillingManager.this.tag, "onSubscriptionPurchased: ==> " + purchase);
            }

            @Override
            public void onSubscriptionRestored(Purchase purchase) {
                Log.e(BillingManager.this.tag, "onSubscriptionRestored: ==> " + purchase);
                // Sets the flag that PreferencesStore.isSubscribed reads, then stores the purchase
                // as JSON under its own key.
                BillingManager.this.setSubscribed(Boolean.valueOf(true));
                BillingManager.this.saveDay(purchase);
            }
        });
    }
}
