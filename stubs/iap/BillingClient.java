package iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing library: there is no app store here. It connects at once, lists the
 * subscriptions with the prices of its own small catalogue and answers unpaid: a subscribe or
 * change request completes no purchase. Only a test's own call to {@link #recordPurchase} makes
 * a subscription owned, which the next query then reports as restored.
 */
public class BillingClient {
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    static {
        CATALOGUE.put("wifi_vpn_month", "$1.99");
        CATALOGUE.put("wifi_vpn_6month", "$8.99");
        CATALOGUE.put("wifi_vpn_12month", "$14.99");
    }

    private final List<String> subscriptionSkus;
    private final List<ConnectionListener> connectionListeners = new ArrayList<>();
    private final List<PurchaseListener> purchaseListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, List inAppSkus, List subsSkus, List subscriptionSkus,
            String licenseKey, boolean enableLogging) {
        this.subscriptionSkus = new ArrayList<>(subscriptionSkus);
    }

    /** For tests only: marks a subscription as bought, as a finished store purchase would. */
    public static synchronized void recordPurchase(String sku) {
        OWNED.put(sku, new Purchase(sku));
    }

    /** For tests only: forgets every purchase. */
    public static synchronized void clearPurchases() {
        OWNED.clear();
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
        handler.post(() -> listener.onConnected(true, 0));
    }

    public void addPurchaseListener(PurchaseListener listener) {
        purchaseListeners.add(listener);
    }

    public void setListener(PurchaseListener listener) {
        purchaseListeners.clear();
        purchaseListeners.add(listener);
    }

    public void queryPurchases() {
        Map<String, SkuDetails> prices = new LinkedHashMap<>();
        for (String sku : subscriptionSkus) {
            if (CATALOGUE.containsKey(sku)) {
                prices.put(sku, new SkuDetails(sku, CATALOGUE.get(sku)));
            }
        }
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(OWNED.values());
        }
        for (PurchaseListener listener : new ArrayList<>(purchaseListeners)) {
            listener.onPricesUpdated(prices);
            for (Purchase purchase : owned) {
                if (subscriptionSkus.contains(purchase.getSku())) {
                    listener.onSubscriptionRestored(purchase);
                }
            }
        }
    }

    public void refresh() {
        queryPurchases();
    }

    public void subscribe(Activity activity, String sku) {
        showUnpaid(activity, "Subscribe to " + sku);
    }

    public void changeSubscription(Activity activity, Purchase current, String sku) {
        showUnpaid(activity, "Change " + current.getSku() + " to " + sku);
    }

    /** Where the store's purchase screen would open: says that nothing was bought. */
    private static void showUnpaid(Activity activity, String request) {
        Log.i("BillingClient", request + ": no store here, nothing was bought");
        new android.app.AlertDialog.Builder(activity)
                .setTitle("Store unavailable")
                .setMessage(request + ": there is no store here, so nothing was bought.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
