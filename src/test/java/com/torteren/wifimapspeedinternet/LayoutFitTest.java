/*
 * Sets a 360x640 dp xhdpi configuration and opens four screens directly with Journey.launch. Each
 * chosen control must have a non-zero size and either end within the decor view's height or sit
 * inside a ScrollView. Labels must be descendants of their button and must not be empty.
 */
package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivitySetting;
import com.torteren.wifimapspeedinternet.speedtest.SpeedtestActivity;
import com.torteren.wifimapspeedinternet.tutorial.TutorialActivity;

/** On a 360x640 dp screen the controls of the tutorial, speed test, settings and exit screens can be seen and tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutFitTest {
    /**
     * Walks up the parents only while they are Views, so the loop stops at the view root, which is
     * a ViewParent but not a View. Returns true at the first ancestor the predicate accepts.
     */
    private static boolean within(View view, Predicate<ViewParent> test) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (test.test(parent)) {
                return true;
            }
        }
        return false;
    }

    /** The control has a size and lies on the screen, or in a view that scrolls. */
    private static void reachable(Activity screen, int id) {
        View view = screen.findViewById(id);
        String name = screen.getResources().getResourceEntryName(id);
        int[] at = new int[2];
        // The location is taken in window coordinates so it can be compared with the decor view's
        // height.
        view.getLocationInWindow(at);
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // Example: at xhdpi the decor is about 1280 px tall, so a 96 px button at y 1100 passes
        // (1196 <= 1280). Anything under a ScrollView passes wherever it lies.
        assertTrue(name + " lies below the screen", within(view, parent -> parent instanceof ScrollView) || at[1] + view.getHeight() <= screen.getWindow().getDecorView().getHeight());
    }

    private static void labelled(Activity screen, int label, int box) {
        TextView text = screen.findViewById(label);
        // Only ancestors are tested, so a label must sit inside the box and cannot be the box
        // itself.
        assertTrue(screen.getResources().getResourceEntryName(label) + " is not in its box", within(text, parent -> parent == screen.findViewById(box)));
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void controlsOfEachScreenFit() {
        // Screens are launched on their own without extras, so no journey state affects the
        // layout.
        TutorialActivity tutorial = Journey.launch(TutorialActivity.class);
        reachable(tutorial, R.id.next);
        labelled(tutorial, R.id.nextTv, R.id.next);
        reachable(tutorial, R.id.viewPager);

        SpeedtestActivity speed = Journey.launch(SpeedtestActivity.class);
        reachable(speed, R.id.startButton);
        labelled(speed, R.id.startBtnTxt, R.id.startButton);
        reachable(speed, R.id.textView6);

        ActivitySetting settings = Journey.launch(ActivitySetting.class);
        reachable(settings, R.id.share);
        reachable(settings, R.id.rate);
        reachable(settings, R.id.policy);

        Exit_Activity exit = Journey.launch(Exit_Activity.class);
        reachable(exit, R.id.rate);
        reachable(exit, R.id.exit);
    }
}
