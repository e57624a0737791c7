package com.onesignal;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for OneSignal's received notification (see OneSignal): the payload's fields, and the
 * id under which it is shown, which its mutable copy keeps.
 */
public class OSNotification {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    final JSONObject payload;
    private final int androidNotificationId;

    OSNotification(JSONObject payload) {
        this(payload, nextId.getAndIncrement());
    }

    OSNotification(JSONObject payload, int androidNotificationId) {
        this.payload = payload;
        this.androidNotificationId = androidNotificationId;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public String getTitle() {
        return payload.optString("title", "");
    }

    public String getBody() {
        return payload.optString("body", "");
    }

    public String getLargeIcon() {
        return payload.optString("large_icon", null);
    }

    public JSONObject getAdditionalData() {
        return payload.optJSONObject("additionalData");
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(payload, androidNotificationId);
    }
}
