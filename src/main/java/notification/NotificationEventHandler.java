/*
 * Runs when the user taps a OneSignal push notification, and chooses a screen from the
 * notification's additional data. The presence of the near_wifi_layout key alone is enough and
 * takes priority over any link.
 */
package notification;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.torteren.wifimapspeedinternet.cp_wifi_map_new.activity.ActivityNearWifi;
import com.torteren.wifimapspeedinternet.notification.WIFIWebActivity;

import org.json.JSONObject;

/**
 * Opens the screen a tapped push notification points to: the near-WiFi map for a
 * near_wifi_layout one, else the page of its "link" in WIFIWebActivity. Others open nothing.
 */
public class NotificationEventHandler implements OneSignal.OSNotificationOpenedHandler {
    private final Context context;

    public NotificationEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        JSONObject data = result.getNotification().getAdditionalData();
        // A notification without additional data opens nothing.
        if (data == null) {
            return;
        }
        Intent intent;
        if (data.has("near_wifi_layout")) {
            intent = new Intent(context, ActivityNearWifi.class);
        } else if (data.optString("link", "").length() > 0) {
            intent = new Intent(context, WIFIWebActivity.class)
                    .putExtra("link", data.optString("link"))
                    .putExtra("type", data.optString("type", ""));
        } else {
            return;
        }
        // Starting an activity from a context that is not an activity needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
