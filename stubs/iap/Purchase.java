package iap;

/** Stand-in for the billing library's purchase record (see BillingClient). */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getProductId() {
        return sku;
    }
}
