package iap;

/** Stand-in for the billing library's connection callback (see BillingClient). */
public interface ConnectionListener {
    void onConnected(boolean connected, int responseCode);
}
