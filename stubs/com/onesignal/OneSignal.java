package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK: there is no push service here. A payload handed to
 * {@link #receive} reaches the foreground handler as a received event, on a worker thread as the
 * SDK delivers it; the event's complete() posts the notification through Android's
 * NotificationManager, and an event not completed within 25 seconds is completed as it came.
 * {@link #open} reports a notification as tapped to the opened handler.
 */
public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    static Context appContext;
    static String appId;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;
    private static OSNotificationOpenedHandler openedHandler;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    /**
     * Delivers a push payload: {"title", "body", "large_icon", "additionalData": {...}}. Without a
     * foreground handler the notification is posted as it is.
     */
    public static OSNotificationReceivedEvent receive(JSONObject payload) {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(appContext, new OSNotification(payload));
        OSNotificationWillShowInForegroundHandler handler = foregroundHandler;
        new Thread(() -> {
            if (handler != null) {
                handler.notificationWillShowInForeground(event);
            } else {
                event.complete(event.getNotification());
            }
        }, "push").start();
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(event::completeIfPending, 25_000);
        return event;
    }

    /** Reports a notification as tapped by the user. */
    public static void open(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }
}
