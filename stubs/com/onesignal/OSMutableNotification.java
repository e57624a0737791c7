package com.onesignal;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

/** Stand-in for OneSignal's editable notification copy (see OneSignal): it carries an extender. */
public class OSMutableNotification extends OSNotification {
    NotificationCompat.Extender extender;

    OSMutableNotification(JSONObject payload, int androidNotificationId) {
        super(payload, androidNotificationId);
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
