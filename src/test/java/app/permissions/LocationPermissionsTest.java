/*
 * Tests LocationPermissions under Robolectric: which permission a request asks for and when the
 * rationale callback fires. It also checks how request results map to onPermissionResult, and
 * which grants hasLocationPermission and hasFineLocationPermission accept. Every callback call is
 * appended to calls, so order and arguments are checked together.
 */
package app.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationPermissionsTest {
    private final List<Object> calls = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override public void onRationaleNeeded(List<String> permissionList) { calls.add(permissionList); }
        @Override public void onPermissionResult(boolean allPermissionsGranted) { calls.add(allPermissionsGranted); }
    };

    @Test
    public void requestAsksForOnePermissionAndReportsTheRationale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only fine location is flagged as needing a rationale, so the coarse request below gets
        // no rationale call.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        LocationPermissions permissions = new LocationPermissions(callback);

        permissions.requestLocationPermission(activity);
        // The rationale call gets the list of permissions to explain, here just fine location, and
        // the permission request still goes out.
        assertEquals(Collections.singletonList(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION)), calls);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        calls.clear();
        // Passing false asks for coarse location instead of fine.
        permissions.requestLocationPermission(activity, false);
        assertTrue(calls.isEmpty());
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void resultsReachTheCallback() {
        LocationPermissions permissions = new LocationPermissions(callback);
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Only request code 0 is handled. Granted gives true, denied gives false, and an empty
        // result array, as from a cancelled request, also gives false. Code 7 is ignored, so just
        // three entries appear.
        permissions.onRequestPermissionsResult(0, fine, new int[] {PackageManager.PERMISSION_GRANTED});
        permissions.onRequestPermissionsResult(0, fine, new int[] {PackageManager.PERMISSION_DENIED});
        permissions.onRequestPermissionsResult(0, fine, new int[0]);
        permissions.onRequestPermissionsResult(7, fine, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(true, false, false), calls);
        // A null callback must not throw when a result arrives.
        new LocationPermissions(null).onRequestPermissionsResult(0, fine, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void eitherGrantCountsAsLocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(LocationPermissions.hasLocationPermission(app));
        // Coarse alone is enough for hasLocationPermission but not for the fine-location check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(LocationPermissions.hasLocationPermission(app));
        assertFalse(LocationPermissions.hasFineLocationPermission(app));
    }
}
