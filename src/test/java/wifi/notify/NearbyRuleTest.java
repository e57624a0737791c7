/*
 * Checks WifiNotifier.isNearby against the 2500 m limit by setting currentLatLng directly and
 * probing points due north and due east of it.
 */
package wifi.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hotspot is near when it lies less than 2500 m from the device. */
@RunWith(RobolectricTestRunner.class)
public class NearbyRuleTest {
    @Test
    public void within2500MetresIsNearby() {
        WifiNotifier notifier = new WifiNotifier(RuntimeEnvironment.getApplication());
        notifier.currentLatLng = new LatLng(51.5074, -0.1278);
        assertTrue(notifier.isNearby(new LatLng(51.5074, -0.1278)));
        // 0.02° of latitude is about 2.2 km, inside the limit, while 0.03° is about 3.3 km,
        // outside it.
        assertTrue(notifier.isNearby(new LatLng(51.5074 + 0.02, -0.1278)));
        assertFalse(notifier.isNearby(new LatLng(51.5074 + 0.03, -0.1278)));
        // At this latitude, 0.04° of longitude is roughly 2.8 km, so the limit holds eastward too.
        assertFalse(notifier.isNearby(new LatLng(51.5074, -0.1278 + 0.04)));
    }
}
