/*
 * Checks that the manifest has exactly two launcher entries and opens StartActivity through the
 * second. Its buttons are tapped in turn, and each destination is read from the next started
 * intent. Location requests are answered directly through onRequestPermissionsResult. Permissions
 * are then denied again to show settings asking first, and finally the network is removed to see
 * the map button refuse.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityMaps;
import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivitySetting;
import com.torteren.wifimapspeedinternet.speedtest.SpeedtestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StubServers;
import start.ScreenWalker;

/** The second home, opened from its own launcher entry, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class SecondHomeTest {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    /**
     * Queries every activity in this package that answers MAIN with LAUNCHER, and requires exactly
     * the splash and then StartActivity, in that order.
     */
    static StartActivity openFromLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            entries.add(info.activityInfo.name);
        }
        assertEquals(List.of(SplashActivity.class.getName(), StartActivity.class.getName()), entries);
        // The launcher intent is copied and pointed at StartActivity, so the screen gets the same
        // action and category a launcher would send.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(main).setClassName(
                RuntimeEnvironment.getApplication(), StartActivity.class.getName())).setup().get();
        ScreenWalker.settle(300);
        return start;
    }

    /**
     * Settles 1600 before each tap, longer than the 1100 used in the first home's tests.
     */
    private static void tapAfterPause(android.view.View view) {
        ScreenWalker.settle(1600);
        Journey.tap(view);
    }

    @Test
    public void buttonsOpenTheMapsTheSpeedTestAndSettings() throws Exception {
        // Servers are started here, unlike in LaunchTest's second case.
        StubServers.start();
        StartActivity start = openFromLauncher();
        tapAfterPause(start.findViewById(R.id.wwh));
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        shadowOf(start.getApplication()).grantPermissions(asked);
        // The result is handed back directly with request code 101, since Robolectric does not
        // answer requests itself, and MainActivity is started after the grant.
        start.onRequestPermissionsResult(101, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), Journey.started().getComponent().getClassName());

        tapAfterPause(start.findViewById(R.id.near));
        assertEquals(LocalActivity.class.getName(), Journey.started().getComponent().getClassName());
        tapAfterPause(start.findViewById(R.id.speed));
        assertEquals(SpeedtestActivity.class.getName(), Journey.started().getComponent().getClassName());
        // While permission is still granted, settings opens without a request.
        Journey.tap(start.findViewById(R.id.setting));
        assertEquals(ActivitySetting.class.getName(), Journey.started().getComponent().getClassName());

        Journey.tap(start.findViewById(R.id.withMap));
        // ActivityMaps is read only after a 3500 settle that follows the withMap tap.
        ScreenWalker.settle(3500);
        assertEquals(ActivityMaps.class.getName(), Journey.started().getComponent().getClassName());

        // With permissions revoked, the same settings tap asks first and opens ActivitySetting
        // only after a granted result with code 123.
        shadowOf(start.getApplication()).denyPermissions(asked);
        Journey.tap(start.findViewById(R.id.setting));
        String[] forSettings = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        shadowOf(start.getApplication()).grantPermissions(forSettings);
        start.onRequestPermissionsResult(123, forSettings, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ActivitySetting.class.getName(), Journey.started().getComponent().getClassName());

        // With no active network, the withMap tap is expected to show the connection toast.
        shadowOf((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Journey.tap(start.findViewById(R.id.withMap));
        assertEquals("Required Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
