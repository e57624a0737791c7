/*
 * Drives an app in Robolectric as a device and a user would. walk launches the first activity,
 * then repeatedly settles the looper, prints and pictures the top screen through report, and makes
 * the requested taps until the app starts another activity. That activity is then launched and
 * pushed onto walk's own stack. A finishing activity is popped, and its result goes to the one
 * below, as with startActivityForResult. settle is also used by tests to let time pass, and the
 * shots counter numbers pictures across the whole walk.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a device would: starts an activity, lets the main looper and the app's threads
 * run, and follows each activity the app starts. For every screen it prints the activity's name
 * and visible texts (and those of a dialog on top) and writes a PNG of it.
 */
public class ScreenWalker {
    private final File outDir;
    /**
     * Counts the pictures written, so file names sort in the order the pictures were taken: 01-,
     * 02-, and so on.
     */
    private int shots;

    public ScreenWalker(File outDir) {
        this.outDir = outDir;
        // The result of mkdirs is ignored: an existing folder is fine, and a folder that cannot be
        // made surfaces later as an IOException from save.
        outDir.mkdirs();
    }

    /** Lets the app run for about this long: main looper tasks, delayed ones and its threads. */
    public static void settle(long millis) {
        // Real time bounds the loop, but each round advances the looper clock by 100 ms while
        // sleeping only 20 ms. So settle(1000) runs at most about 50 rounds, moving looper time up
        // to roughly 5 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the settling at once.
                return;
            }
        }
    }

    public Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the screen is laid out before report draws it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the intent's activity and follows the app from screen to screen, at most maxScreens.
     * On each screen it makes the given taps, as a user would, until one opens another screen: a
     * view's id name taps that view, "NAME:N" taps row N of that list, "dialog:yes" or
     * "dialog:no" answers the dialog on top. Asked permissions are granted. A screen that finishes
     * hands its result back to the screen below it, which goes on.
     */
    public List<Activity> walk(Intent intent, int maxScreens, long settleMillis, List<String> taps) throws Exception {
        List<Activity> seen = new ArrayList<>();
        // pending is shared across screens, so taps not used on one screen carry on to the next.
        java.util.Deque<String> pending = new java.util.ArrayDeque<>(taps);
        // startedWith keeps each activity's own intent, so receiveResult can match a returned
        // result to the request that started it.
        java.util.Deque<Activity> stack = new java.util.ArrayDeque<>();
        java.util.Map<Activity, Intent> startedWith = new java.util.HashMap<>();
        Activity first = launch(intent);
        stack.push(first);
        startedWith.put(first, intent);
        Application app = RuntimeEnvironment.getApplication();
        // Each round handles the current top activity once. maxScreens caps the rounds, so a
        // screen returned to after going back counts again.
        while (!stack.isEmpty() && seen.size() < maxScreens) {
            Activity activity = stack.peek();
            seen.add(activity);
            settle(settleMillis);
            report(activity);
            Intent next = nextScreen(app);
            // Taps are tried only while nothing has opened and the screen is still alive; each tap
            // is taken out of pending.
            while (next == null && !pending.isEmpty() && !activity.isFinishing()) {
                String step = pending.poll();
                // A failed tap may mean the view is not there yet, so the screen gets another full
                // settle. If that settle opened a screen, the step goes back to the front of
                // pending for the new screen. Otherwise the tap is retried once and skipped if it
                // fails again.
                if (!tap(activity, step)) {
                    settle(settleMillis);
                    next = nextScreen(app);
                    if (next != null) {
                        pending.push(step);
                        break;
                    }
                    if (!tap(activity, step)) {
                        System.out.println("== no view " + step + " to tap on " + activity.getClass().getSimpleName());
                        continue;
                    }
                }
                System.out.println("== tap: " + step);
                // Settles for half the time after a tap, then grants any permission asked
                // meanwhile before looking for a new screen.
                settle(settleMillis / 2);
                grantAskedPermissions(activity);
                next = nextScreen(app);
                // A screen that stayed open is reported again to show what the tap changed.
                if (next == null && !activity.isFinishing()) {
                    report(activity);
                }
            }
            // When taps were given, a screen that no tap moved on gets one more settle to catch a
            // screen opened after a delay.
            if (next == null && !taps.isEmpty() && !activity.isFinishing()) {
                settle(settleMillis);
                next = nextScreen(app);
            }
            // Only an intent naming a component can be launched here. An implicit intent aimed at
            // another app ends the walk.
            if (next != null && next.getComponent() != null) {
                Activity opened = launch(next);
                stack.push(opened);
                startedWith.put(opened, next);
            } else if (next != null) {
                System.out.println("== the app asked another app for: " + next);
                break;
            } else if (activity.isFinishing()) {
                stack.pop();
                if (!stack.isEmpty()) {
                    System.out.println("== back to " + stack.peek().getClass().getSimpleName());
                    shadowOf(stack.peek()).receiveResult(startedWith.get(activity),
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
            } else {
                // The inner loop left next null on a live screen only once pending ran out, so
                // nothing more can happen and the walk ends.
                break;
            }
        }
        return seen;
    }

    /** The next screen the app opened; the system's permission question is not one. */
    private static Intent nextScreen(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Permission requests show up as started activities. They are dropped here and answered by
        // grantAskedPermissions instead.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private static boolean tap(Activity activity, String step) {
        // A step is "NAME", "NAME:N" or "dialog:yes"/"dialog:no", and a dialog step must carry its
        // answer after the colon.
        String[] parts = step.split(":");
        if (parts[0].equals("dialog")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only androidx AlertDialogs can be answered, and any answer other than "yes" presses
            // the negative button.
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(parts[1].equals("yes")
                        ? android.content.DialogInterface.BUTTON_POSITIVE : android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
                return true;
            }
            return false;
        }
        // An unknown id name resolves to 0, which finds no view, so the tap fails and walk retries
        // or skips it.
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View view = activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Falls back to the showing dialog's views when the activity has no view with that id.
        if (view == null && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        // isShown is false unless the view and every ancestor are visible and attached, so hidden
        // views are not tappable, as for a user.
        if (view == null || !view.isShown()) {
            return false;
        }
        if (parts.length > 1 && view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            // The row must already be laid out; a row off screen has no holder, and the tap fails.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1]));
            if (row == null) {
                return false;
            }
            row.itemView.performClick();
        } else {
            view.performClick();
        }
        return true;
    }

    /** Answers a pending permission request with "allow", as a user would. */
    private static Object lastAnswered;

    private static void grantAskedPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // lastAnswered remembers the request already granted, because getLastRequestedPermission
        // keeps returning it and it must not be answered twice.
        if (asked == null || asked == lastAnswered) {
            return;
        }
        lastAnswered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        // Calls the activity's callback directly, as the system would after the user answered.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    public void report(Activity activity) throws IOException {
        System.out.println("== screen: " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        // getLatestDialog returns the most recent dialog of the run, which may belong to an
        // earlier screen, so it is reported only while still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on " + activity.getClass().getSimpleName());
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
        // The dialog's picture is saved before the screen's, so it gets the lower number.
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    public static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // Texts are gathered depth-first in child order, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private void save(View view, String name) throws IOException {
        // A view not yet laid out has zero size, which would make createBitmap throw, so it is
        // skipped without a picture.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The pre-increment numbers the first picture 01; for example, the third picture, taken of
        // a screen named X, is written as 03-X.png.
        File file = new File(outDir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }
}
