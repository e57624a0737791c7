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
 * printing their texts and writing PNGs under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @After
    public void stopServers() {
        StubServers.stop();
    }

    @Test
    public void start() throws Exception {
        StubServers.start();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        String activity = System.getProperty("start.activity", "");
        Intent intent = activity.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent().setClassName(packageName, activity);
        new ScreenWalker(new File("target/screens")).walk(intent, Integer.getInteger("start.screens", 6),
                Long.getLong("start.settle", 8000));
    }
}
