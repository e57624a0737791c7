/*
 * Builds the billing client from three product-id lists and a license string, then listens for
 * connection results. Each result flag is republished through a LiveData. connect must run before
 * anything reads connected, and until a callback arrives the LiveData holds no value.
 */
package app.billing;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import iap.BillingClient;

import java.util.Arrays;
import java.util.List;

public class BillingConnector {
    private BillingClient client;
    private List inAppSkus = Arrays.asList(new String[]{""});
    private List subsSkus = Arrays.asList(new String[]{""});
    /**
     * Only this list carries real product ids; the other two lists each hold a single empty
     * string.
     */
    private List subscriptionSkus = Arrays.asList(new String[]{"wifi_vpn_month", "wifi_vpn_6month", "wifi_vpn_12month"});
    public MutableLiveData<Boolean> connected = new MutableLiveData<>();

    private BillingClient createClient(Context context) {
        return new BillingClient(context,
                this.inAppSkus, this.subsSkus,
                this.subscriptionSkus,
                "YOUR_LICENSE_KEY_PLACEHOLDER",
                true);
    }

    public BillingClient connect(Context context) {
        // Each call replaces the stored client and registers a fresh listener on the new one,
        // leaving any earlier client as it was.
        this.client = createClient(context);
        this.client.addConnectionListener(new iap.ConnectionListener() {
            @Override
            public void onConnected(boolean z, int i) {
                new StringBuilder().append("onConnected: Status ==> ").append(z).append(" : ").append(i);
                // postValue hands the flag to observers on the main thread, so this callback can
                // run on any thread.
                BillingConnector.this.connected.postValue(Boolean.valueOf(z));
            }
        });
        return this.client;
    }
}
