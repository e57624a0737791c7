package iap;

import java.util.Map;

/** Stand-in for the billing library's purchase callbacks (see BillingClient). */
public interface PurchaseListener {
    void onPricesUpdated(Map<String, SkuDetails> prices);

    void onSubscriptionPurchased(Purchase purchase);

    void onSubscriptionRestored(Purchase purchase);
}
