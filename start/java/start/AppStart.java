package start;

import android.content.Intent;

import org.junit.After;
import standin.StubServers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start on this machine (see README): runs the stand-in servers, launches the
 * manifest's launcher activity (or -Dstart.activity=CLASS) and walks the screens it reaches,
 * printing their texts and writing PNGs under target/screens. -Dstart.taps=A,B,... taps as a user
 * would (see ScreenWalker.walk); -Dstart.position=LAT,LNG,CITY places the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = CityGeocoder.class)
public class AppStart {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    @Test
    public void start() throws Exception {
        // As the host would, install the manifest's provider that tracks the app's foreground.
        org.robolectric.Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        StubServers.start();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        String activity = System.getProperty("start.activity", "");
        Intent intent = activity.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent().setClassName(packageName, activity);
        DeviceSetup.onWifi();
        String position = System.getProperty("start.position", "");
        if (!position.isEmpty()) {
            String[] at = position.split(",", 3);
            DeviceSetup.at(Double.parseDouble(at[0]), Double.parseDouble(at[1]), at[2]);
        }
        String taps = System.getProperty("start.taps", "");
        new ScreenWalker(new File("target/screens")).walk(intent, Integer.getInteger("start.screens", 6),
                Long.getLong("start.settle", 8000), taps.isEmpty() ? java.util.List.of() : java.util.Arrays.asList(taps.split(",")));
    }

}
