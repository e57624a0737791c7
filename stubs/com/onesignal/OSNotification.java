package com.onesignal;

import org.json.JSONObject;

/** Stand-in for OneSignal's received notification (see OneSignal): the payload's fields. */
public class OSNotification {
    final JSONObject payload;

    OSNotification(JSONObject payload) {
        this.payload = payload;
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
        return new OSMutableNotification(payload);
    }
}
