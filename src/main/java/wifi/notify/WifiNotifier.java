/*
 * Turns a push notification about to show in the foreground into a custom-layout notification,
 * picked by the first of four keys found in its additional data. Each of the small, single and
 * large keys holds an image URL, which is downloaded into the layout's icon before the event is
 * completed. The near-wifi key only selects a path that runs in the background. That path requests
 * a location fix on the main looper, names the city with the geocoder, posts a city query to get
 * its id, fetches that city's hotspots, keeps those within 2500 metres, and then completes the
 * stored event. Fields carry state between these steps, and the button receiver reuses the small
 * layout's views, builder and id to repost the same notification.
 */
package wifi.notify;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.torteren.wifimapspeedinternet.R;
import com.google.android.gms.maps.model.LatLng;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

import model.HotspotItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiNotifier implements OneSignal.OSNotificationWillShowInForegroundHandler, LocationListener {
    OSNotification notification;
    OSMutableNotification mutableNotification;
    /**
     * Additional data of the current notification; its keys choose the layout.
     */
    JSONObject payload;
    Context context;
    RemoteViews nearWifiViews;
    RemoteViews smallLayoutViews, layoutTwoViews, largeLayoutViews;
    // The shown small-layout notification, posted again when its buttons change its views.
    NotificationCompat.Builder smallLayoutBuilder;
    /**
     * Android id of the small-layout notification, so the receiver's notify call replaces it
     * instead of adding a new one.
     */
    int smallLayoutId;
    SharedPreferences prefs;
    OSNotificationReceivedEvent event;
    LatLng currentLatLng;
    /**
     * Static, so it is shared by every instance and outlives this object; NearbyWifiTask clears
     * and refills it for each near-wifi notification.
     */
    public static ArrayList<HotspotItem> nearbyWifiList = new ArrayList<>();
    /**
     * Every hotspot the server returns for the city, before the distance filter.
     */
    ArrayList<HotspotItem> hotspots = new ArrayList<>();
    /**
     * cityName comes from the geocoder, and cityId from the server entry whose name matches it.
     */
    String cityName, cityId;

    public WifiNotifier(Context context) {
        this.context = context;
        // The preferences file is named after the app name resource and supplies base_url, the
        // query templates and the category_icon prefix.
        this.prefs = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the URL is null or malformed, when the connection fails, or when the
     * stream cannot be decoded, so the image view gets a null bitmap; try-with-resources closes
     * the stream.
     */
    private static Bitmap downloadBitmap(String url) {
        try {
            try (InputStream in = new java.net.URL(url).openConnection().getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Throwable t) {
            Log.i("OneSignalExample", "COULD NOT DOWNLOAD IMAGE");
        }
        return null;
    }

    /**
     * Handles the small layout's two buttons by swapping their visibility and toggling the body,
     * then reposting the notification. It relies on smallLayoutViews, smallLayoutBuilder and
     * smallLayoutId having been set by the small-layout path.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("VIEW_VISIBLE")) {
                smallLayoutViews.setViewVisibility(R.id.body, View.VISIBLE);
                smallLayoutViews.setViewVisibility(R.id.view_image, View.GONE);
                smallLayoutViews.setViewVisibility(R.id.view_image_two, View.VISIBLE);
                // Changing the RemoteViews alone does not redraw a posted notification; rebuilding
                // and notifying under the same id does.
                NotificationManagerCompat.from(context).notify(smallLayoutId, smallLayoutBuilder.build());
                Toast.makeText(context, "Done", Toast.LENGTH_SHORT).show();
            } else if (action.equals("VIEW_HIDE")) {
                smallLayoutViews.setViewVisibility(R.id.body, View.GONE);
                smallLayoutViews.setViewVisibility(R.id.view_image_two, View.GONE);
                smallLayoutViews.setViewVisibility(R.id.view_image, View.VISIBLE);
                NotificationManagerCompat.from(context).notify(smallLayoutId, smallLayoutBuilder.build());
                Toast.makeText(context, "Done Demo", Toast.LENGTH_SHORT).show();
            } else if (action.equals("VIEW_NEAR_WIFI")) {

            }
        }
    };

    /**
     * Called by the SDK as the extender while it builds the notification; the builder is kept so
     * the receiver can rebuild later.
     */
    private NotificationCompat.Builder applySmallLayout(NotificationCompat.Builder builder) {
        smallLayoutBuilder = builder;
        return builder.setCustomContentView(smallLayoutViews);
    }

    private NotificationCompat.Builder applyLayoutTwo(NotificationCompat.Builder builder) {
        return builder.setCustomContentView(layoutTwoViews);
    }

    private NotificationCompat.Builder applyLargeLayout(NotificationCompat.Builder builder) {
        return builder.setCustomContentView(largeLayoutViews);
    }

    private NotificationCompat.Builder applyNearWifiLayout(NotificationCompat.Builder builder) {
        return builder.setCustomContentView(nearWifiViews);
    }


    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent) {
        event = notificationReceivedEvent;
        notification = event.getNotification();
        mutableNotification = notification.mutableCopy();
        payload = notification.getAdditionalData();

        if (payload != null) {
            // With a null fallback, optString yields null for a missing key, so each null check
            // below means the key is absent.
            String smallLayoutURL = payload.optString("small_layout", null);
            String layoutTwoURL = payload.optString("single_layout", null);
            String largeLayoutURL = payload.optString("large_layout", null);
            String nearWifiLayoutURL = payload.optString("near_wifi_layout", null);

            // The order of these checks sets precedence: a payload with both small_layout and
            // large_layout gets the small layout.
            if (smallLayoutURL != null) {
                smallLayoutViews = new RemoteViews(context.getPackageName(), R.layout.wifi_notification_layout);

                smallLayoutViews.setImageViewBitmap(R.id.icon, downloadBitmap(smallLayoutURL));
                smallLayoutViews.setTextViewText(R.id.title, notification.getTitle());
                smallLayoutViews.setTextViewText(R.id.message, notification.getBody());

                Intent turnOff = new Intent("VIEW_VISIBLE");
                turnOff.putExtra("toastMessage", "close_service");
                // Request codes 0 and 1 and the distinct actions keep the two PendingIntents
                // separate; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
                PendingIntent turnOffPendingIntent = PendingIntent.getBroadcast(context, 0, turnOff, PendingIntent.FLAG_UPDATE_CURRENT);
                // The VIEW_VISIBLE intent goes on view_image, so tapping it shows the body and
                // swaps in view_image_two, whose VIEW_HIDE intent reverses this.
                smallLayoutViews.setOnClickPendingIntent(R.id.view_image, turnOffPendingIntent);

                Intent startService = new Intent("VIEW_HIDE");
                startService.putExtra("toastMessage", "screenshot_service");
                PendingIntent startServicePendingIntent = PendingIntent.getBroadcast(context, 1, startService, PendingIntent.FLAG_UPDATE_CURRENT);
                smallLayoutViews.setOnClickPendingIntent(R.id.view_image_two, startServicePendingIntent);

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("VIEW_VISIBLE");
                intentFilter.addAction("VIEW_HIDE");
                // Without this registration the button broadcasts would reach no handler in this
                // class.
                context.registerReceiver(actionReceiver, intentFilter);

                // Captured before completion so the receiver can later repost under the same id.
                smallLayoutId = notification.getAndroidNotificationId();
                mutableNotification.setExtender(this::applySmallLayout);
                event.complete(mutableNotification);

            } else if (layoutTwoURL != null) {
                layoutTwoViews = new RemoteViews(context.getPackageName(), R.layout.wifi_notification_layout_two);
                layoutTwoViews.setImageViewBitmap(R.id.icon, downloadBitmap(layoutTwoURL));
                layoutTwoViews.setTextViewText(R.id.title, notification.getTitle());
                layoutTwoViews.setTextViewText(R.id.message, notification.getBody());

                mutableNotification.setExtender(this::applyLayoutTwo);
                event.complete(mutableNotification);

            } else if (largeLayoutURL != null) {
                largeLayoutViews = new RemoteViews(context.getPackageName(), R.layout.wifi_notification_layout_three);
                largeLayoutViews.setImageViewBitmap(R.id.icon, downloadBitmap(largeLayoutURL));
                // The notification's own large icon is passed in as a URL; when there is none,
                // downloadBitmap receives null and the view gets a null bitmap.
                largeLayoutViews.setImageViewBitmap(R.id.large_icon, downloadBitmap(notification.getLargeIcon()));
                largeLayoutViews.setTextViewText(R.id.title, notification.getTitle());
                largeLayoutViews.setTextViewText(R.id.message, notification.getBody());

                mutableNotification.setExtender(this::applyLargeLayout);
                event.complete(mutableNotification);

            } else if (nearWifiLayoutURL != null) {
                // The notification is completed later, once a location fix and the nearby hotspots are known.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Posted to the main looper because requestLocationUpdates without a looper
                // argument delivers callbacks on the calling thread's looper, which the main
                // thread always has.
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // Network provider, 10000 m minimum distance; onLocationChanged stops
                            // the updates at the first fix, which starts the lookup chain.
                            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 10000, WifiNotifier.this);
                        } else {
                            // Without either location permission the chain stops here, and nothing
                            // in this class completes the event.
                            return;
                        }
                    }
                };
                mainHandler.post(myRunnable);
            }
        } else {
            event.complete(null);
        }
    }

    /**
     * Blocking network call, so it runs from CityFetchTask.doInBackground and not on the main
     * thread. Each entry in data.cities whose name equals cityName, ignoring case, sets cityId, so
     * with duplicates the last match wins. With no match, or on any exception, cityId keeps its
     * previous value.
     */
    public void fetchCityId() {
        try {
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .build();

            // Text replacement in the stored template: the placeholder ENTER_CITY_NAME becomes,
            // for example, Lyon, and the result is sent as the JSON body.
            RequestBody queryBody = RequestBody.create(MediaType.parse("application/json"), prefs.getString("query_city", "").replace("ENTER_CITY_NAME", cityName));
            final Request request = new Request.Builder()
                    .url(prefs.getString("base_url", ""))
                    .method("POST", queryBody)
                    .addHeader("Content-Type", "application/json")
                    .build();

            final Response response = client.newCall(request).execute();
            JSONObject responseJsonObject = new JSONObject(response.body().string());
            JSONArray finalArray = responseJsonObject.getJSONObject("data").getJSONArray("cities");

            for (int i = 0; i < finalArray.length(); i++) {
                JSONObject jsonItem = finalArray.getJSONObject(i);
                if (jsonItem.getString("name").equalsIgnoreCase(cityName)) {
                    cityId = jsonItem.getString("id");
                }
            }
        } catch (Exception e) {
        }
    }

    public void fetchHotspots() {
        try {
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .build();

            // The same pattern as the city query, with ENTER_CITY_ID replaced by the id that
            // fetchCityId found.
            RequestBody queryBody = RequestBody.create(MediaType.parse("application/json"), prefs.getString("query_8", "").replace("ENTER_CITY_ID", cityId));
            final Request request = new Request.Builder()
                    .url(prefs.getString("base_url", ""))
                    .method("POST", queryBody)
                    .addHeader("Content-Type", "application/json")
                    .build();

            final Response response = client.newCall(request).execute();
            JSONObject responseJsonObject = new JSONObject(response.body().string());
            // The hotspots sit under data.city.hotspots in the response.
            JSONArray finalArray = responseJsonObject.getJSONObject("data").getJSONObject("city").getJSONArray("hotspots");
            for (int i = 0; i < finalArray.length(); i++) {
                JSONObject item = finalArray.getJSONObject(i);
                // The icon URL is the category_icon prefix plus the category plus ".png", so
                // prefix P and category "cafe" give P + "cafe.png"; one request is made per
                // hotspot.
                InputStream in = new java.net.URL(prefs.getString("category_icon", "") + item.getString("category") + ".png").openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // An exception on any item ends the loop silently, so hotspots keeps only the
                // items added before it.
                hotspots.add(new HotspotItem(item.getString("address"), item.getString("downloadSpeed"), item.getString("uuid"), item.getInt("lastConnectedAt"), item.getDouble("lat"), item.getDouble("lng"), item.getString("name"), item.getString("ssid"), item.getString("category"), item.getString("__typename"), bitmap));
            }
        } catch (Exception e) {
        }
    }

    // A hotspot counts as nearby when it is less than 2500 metres from the current position.
    public boolean isNearby(LatLng latLng) {
        // distanceBetween writes the distance in metres into slot 0; currentLatLng must already be
        // set, which onLocationChanged does before the tasks start.
        float[] distance = new float[1];
        Location.distanceBetween(currentLatLng.latitude, currentLatLng.longitude, latLng.latitude, latLng.longitude, distance);
        return distance[0] < 2500;
    }

    /**
     * Runs fetchCityId off the main thread, then starts NearbyWifiTask from onPostExecute, so the
     * hotspot query only runs after cityId has been looked up.
     */
    class CityFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            fetchCityId();
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            new NearbyWifiTask().execute();
        }
    }

    /**
     * Fetches the city's hotspots in the background, then filters them and builds and completes
     * the notification on the main thread.
     */
    class NearbyWifiTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread before the background fill, so hotspots from an earlier
            // notification are not counted again.
            hotspots.clear();
        }

        @Override
        protected String doInBackground(String... voids) {
            fetchHotspots();
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            // For example, if the server returns 5 hotspots and 2 are under 2500 metres away, the
            // list holds 2 items and the message reads "2 Wifi available nearby".
            nearbyWifiList.clear();
            for (HotspotItem item : hotspots) {
                if (isNearby(new LatLng(item.latitude, item.longitude))) {
                    nearbyWifiList.add(item);
                }
            }


            nearWifiViews = new RemoteViews(context.getPackageName(), R.layout.near_wifi_notification);
            nearWifiViews.setTextViewText(R.id.title, context.getResources().getString(R.string.app_name));
            nearWifiViews.setTextViewText(R.id.message, nearbyWifiList.size() + " Wifi available nearby");

            Intent clickBannerIntent = new Intent("VIEW_NEAR_WIFI");
            clickBannerIntent.putExtra("toastMessage", "close_service");
            // It shares request code 0 with the VIEW_VISIBLE intent, but its different action
            // makes it a separate PendingIntent.
            PendingIntent turnOffPendingIntent = PendingIntent.getBroadcast(context, 0, clickBannerIntent, PendingIntent.FLAG_IMMUTABLE);
            nearWifiViews.setOnClickPendingIntent(R.id.view_image, turnOffPendingIntent);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("VIEW_NEAR_WIFI");
            // The VIEW_NEAR_WIFI branch in actionReceiver is empty, so a tap changes nothing
            // shown.
            context.registerReceiver(actionReceiver, intentFilter);

            mutableNotification.setExtender(WifiNotifier.this::applyNearWifiLayout);
            // The last step of the near-wifi chain: the event stored in
            // notificationWillShowInForeground is completed here with the near-wifi layout.
            event.complete(mutableNotification);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // One fix is enough; the next near-wifi notification asks again.
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        // Kept in a field because isNearby reads it later, in NearbyWifiTask.
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The default locale sets the language of the returned locality, which is then compared
        // with the server's city names ignoring case only.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        // The geocoder may go to the network, so it runs on a thread of its own. A place it
        // cannot name, or a failed lookup, leaves the notification to the SDK's timeout.
        new Thread(() -> {
            try {
                cityName = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1).get(0).getLocality();
                // AsyncTask.execute must be called on the main thread, so the task is started
                // through a main-looper handler and not from this worker thread.
                new Handler(Looper.getMainLooper()).post(() -> new CityFetchTask().execute());

            } catch (IOException | IndexOutOfBoundsException e) {
            }
        }).start();
    }
}
