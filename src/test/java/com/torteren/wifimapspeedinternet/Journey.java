package com.torteren.wifimapspeedinternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.ScreenWalker;

/** Goes through the app as a user does: from the launcher, tapping, and following each screen it opens. */
public final class Journey {
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers =
            new java.util.HashMap<>();

    private Journey() {
    }

    /** Runs the rest of a finished screen's lifecycle (pause, stop, destroy), as the system would. */
    public static void close(Activity activity) {
        org.robolectric.android.controller.ActivityController<?> controller = controllers.remove(activity);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    public static Activity launcher() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The intent of the next screen the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen the app started, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next = started();
        assertNotNull("no screen was opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        ScreenWalker.settle(300);
        return activity;
    }

    /** A finished screen hands its result to the screen that started it, as the system does. */
    public static void handBack(Activity finished, Activity caller, Intent startedWith) {
        shadowOf(caller).receiveResult(startedWith, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ScreenWalker.settle(300);
    }

    /** Like follow, and also gives the intent the screen was started with. */
    public static <T extends Activity> T follow(Class<T> type, Intent[] startedWith) {
        Intent next = started();
        assertNotNull("no screen was opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        startedWith[0] = next;
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        controllers.put(controller.get(), controller);
        ScreenWalker.settle(300);
        return controller.get();
    }

    /** The user leaves the screen for another and comes back to it. */
    public static void comeBack(Activity activity) {
        controllers.get(activity).pause().resume();
        ScreenWalker.settle(300);
    }

    /** Starts a screen as another screen of the app would, with no extras. */
    public static <T extends Activity> T launch(Class<T> type) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.put(controller.get(), controller);
        ScreenWalker.settle(300);
        return controller.get();
    }

    public static void tap(View view) {
        view.performClick();
        ScreenWalker.settle(300);
    }

    public static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** From the launcher to the language screen, answering the ads consent question. */
    public static LanguageScreen toLanguageScreen() {
        launcher();
        ScreenWalker.settle(6000);
        Dialog consent = dialog();
        if (consent instanceof AlertDialog && consent.isShowing()) {
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ScreenWalker.settle(1000);
        }
        return follow(LanguageScreen.class);
    }

    /** From the launcher through language (English) and tutorial to the home screen. */
    public static FirstActivity toHome() {
        LanguageScreen language = toLanguageScreen();
        tapRow(language.findViewById(R.id.recycleView), 0);
        ScreenWalker.settle(1100);
        tap(language.findViewById(R.id.okay));
        Activity tutorial = follow(com.torteren.wifimapspeedinternet.tutorial.TutorialActivity.class);
        tap(tutorial.findViewById(R.id.next));
        tap(tutorial.findViewById(R.id.next));
        return follow(FirstActivity.class);
    }
}
