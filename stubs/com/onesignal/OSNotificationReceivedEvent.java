package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torteren.wifimapspeedinternet.R;

/**
 * Stand-in for OneSignal's received-notification event (see OneSignal). complete(notification)
 * posts it through NotificationManager, with a mutable copy's extender applied; complete(null)
 * drops it.
 */
public class OSNotificationReceivedEvent {
    static final String CHANNEL = "push";
    private final Context context;
    private final OSNotification notification;
    private boolean completed;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** The SDK's timeout: an event that its handler never completed is shown as it came. */
    synchronized void completeIfPending() {
        if (!completed) {
            complete(notification);
        }
    }

    public synchronized void complete(OSNotification shown) {
        completed = true;
        if (shown == null || context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(shown.getTitle())
                .setContentText(shown.getBody())
                .setAutoCancel(true);
        if (shown instanceof OSMutableNotification && ((OSMutableNotification) shown).extender != null) {
            builder = ((OSMutableNotification) shown).extender.extend(builder);
        }
        manager.notify(shown.getAndroidNotificationId(), builder.build());
    }
}
