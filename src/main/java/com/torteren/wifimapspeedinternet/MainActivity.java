/*
 * Shows a Mapbox street map with a layer of spots loaded from a bundled GeoJSON asset, centres it
 * on the device's current position, and lets the user search for a place or tap a spot to see its
 * details. onCreate wires the views and calls getMapAsync; once the style loads, loadStyle adds
 * the click listener, the spot layer and the location puck, then asks for a location fix. Location
 * permission may be requested mid-way, and onPermissionResult resumes the same steps. Every
 * lifecycle callback is forwarded to the MapView, and leaving the screen cancels any pending
 * location request.
 */
package com.torteren.wifimapspeedinternet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import autocomplete.PlaceAutocomplete;

import app.permissions.LocationPermissions;
import app.permissions.PermissionCallback;

import places.PlaceOptions;



import base.BaseActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements OnMapReadyCallback, PermissionCallback, MapboxMap.OnMapClickListener {

    /**
     * Created in onCreate; locateUser uses it for one-shot location requests.
     */
    private FusedLocationProviderClient locationClient;
    ImageView backView;
    /**
     * Loading pop-up over the map, hidden 4 seconds after the first successful location fix.
     */
    ConstraintLayout constraintLayout;
    /**
     * Assigned only in enableLocation's no-permission branch, the path that issues the permission
     * request whose result onRequestPermissionsResult forwards here.
     */
    private LocationPermissions permissionsManager;
    private MapboxMap mapboxMap;
    private MapView mapView;
    ImageView currentloc;

    /**
     * onActivityResult compares against this value to recognise the place search result started by
     * ClickSearch.
     */
    int searchRequestCode=145;
    ImageView btn_search;

    /**
     * Needs mapboxMap set and a loaded style. With permission, it activates the location component
     * on that style and shows the device position. Without it, it asks for permission, passing
     * this activity as the callback, so the answer arrives later in onPermissionResult or
     * onRationaleNeeded.
     */
    private void enableLocation(Style s) {
        if (LocationPermissions.hasLocationPermission(this)) {
            LocationComponent locationComponent = mapboxMap.getLocationComponent();

            // Activate the LocationComponent
            locationComponent.activateLocationComponent(
                    LocationComponentActivationOptions.builder(this, s).build()
            );

            // Ensure the LocationComponent is enabled
            locationComponent.setLocationComponentEnabled(true);
        } else {
            permissionsManager = new LocationPermissions(this);
            permissionsManager.requestLocationPermission(this);
        }
    }


    private void onBackButtonClick(View view) {
        onBackPressed();
    }


    /**
     * Entry point handed to getMapAsync in onCreate. It stores the map and loads the streets
     * style. The click listener, the spot layer, the location puck and the location request all
     * wait until that style has loaded, because layers can only be added to a loaded style.
     */
    private void loadStyle(MapboxMap map) {
        mapboxMap = map;
        map.setStyle(
                "mapbox://styles/mapbox/" + "streets-v11"  ,
                new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        // Registered only after the style has loaded, so that clicks query a style
                        // that can already hold the spot layer.
                        map.addOnMapClickListener( MainActivity.this );

                        // Posts the layer setup to the UI thread; if this callback already runs
                        // there, the runnable runs at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addMarkerLayer(style, "asset://spots.geojson");
                            }
                        });
                        // Without permission, enableLocation only starts the request and the
                        // locateUser call below does nothing; onPermissionResult repeats both
                        // calls once access is granted.
                        enableLocation(style);
                        locateUser();

                    }
                }
        );
    }
    /**
     * Requests one high-accuracy fix and, on success, marks it on the map and centres the camera
     * there. If fine location is not granted, it returns without doing anything or telling the
     * user.
     */
    private void locateUser() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Every call shares the activity's token source, so cancelling it in onDestroy stops
            // any request still pending.
            locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken())
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            try {
                                String result;
                                if (task.isSuccessful()) {
                                    Location loc = task.getResult();
                                    result = "Location (success): " + loc.getLatitude() + ", " + loc.getLongitude();

                                    // Show a marker at this position
                                    MarkerOptions marker = new MarkerOptions()
                                            .position(new LatLng(loc));
                                    // Each successful call adds one more marker and keeps the
                                    // earlier ones. The camera then jumps to the fix at zoom 14,
                                    // and the loading pop-up is hidden 4000 ms later.
                                    mapboxMap.addMarker(marker);

                                    // Move camera to this position
                                    mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc), 14.0));
                                    // Hide the loading pop-up after 4 seconds
                                    new Handler().postDelayed(() -> {
                                        hidePopup();
                                    }, 4000);

                                } else {
                                    // On a failed task, only a message string is built; the user
                                    // is not shown anything on this path.
                                    Exception exception = task.getException();
                                    result = "Exception thrown: " + exception;
                                }
                            } catch (Exception e) {
                                // Any exception thrown while handling the result ends up here, for
                                // example when the fix comes back null and getLatitude fails. The
                                // user is then asked to turn on GPS.
                                Toast.makeText(MainActivity.this, "Please turn on GPS Location", Toast.LENGTH_SHORT).show();
                                Log.i("ddd", "onComplete: "+e.toString());
                            }
                        }

                        private void hidePopup() {
                            // Code to hide the pop-up
                            constraintLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }


    /**
     * ScreenHelper.initScreenSize runs before the setViewSize calls that follow it. The sizes are
     * numbers passed to ScreenHelper for the back button, pop-up, loading text, animation and
     * search button.
     */
    private void scaleViews() {
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(backView, 90, 90, true);
        ScreenHelper.setViewSize(constraintLayout, 500, 600, true);
        ScreenHelper.setViewSize(textLoadImage, 250, 103, true);
        ScreenHelper.setViewSize(gifImage, 400, 400, true);
        ScreenHelper.setViewSize(btn_search, 500, 120, true);
    }

    /**
     * Adds three things to the style: a GeoJSON source with id "geojson-source", a bitmap
     * registered as "markers", and a symbol layer "layer-id" that draws that bitmap at each
     * feature. onMapClick queries by the "layer-id" name, so the two must stay in step.
     */
    public void addMarkerLayer(@NonNull Style style, String geoJsonUrl) {
        // Add the marker image to map
        GeoJsonSource geoJsonSource = null;
        try {
            geoJsonSource = new GeoJsonSource("geojson-source", new URI(geoJsonUrl));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        style.addSource(geoJsonSource);

        style.addImage("markers", BitmapFactory.decodeResource(
                this.getResources(), R.drawable.location));

        // Create an instance of the SymbolLayer class to draw the marker icon onto the map
        SymbolLayer markerSymbolLayer = new SymbolLayer("layer-id", "geojson-source");
        // The iconImage name must match the id given to addImage above, or no icon is drawn.
        markerSymbolLayer.setProperties(PropertyFactory.iconImage("markers"));
        style.addLayer(markerSymbolLayer);
    }



    /**
     * One token source is shared by every locateUser call; leaving the screen cancels it.
     */
    private final CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    /**
     * Starts another location request; each success adds one more marker.
     */
    public void ClickCurrentLocation(View view) {
        locateUser();
    }
    public void ClickSearch(View view) {
        StartActivity.counter  = 0;
        // Uses the token held by Mapbox if one is set, otherwise the token from the string
        // resource. The autocomplete screen uses a light grey background and shows at most 10
        // results.
        Intent intent = new PlaceAutocomplete.IntentBuilder()
                .accessToken(Mapbox.getAccessToken() != null ? Mapbox.getAccessToken() : getString(R.string.mapbox_access_token))
                .placeOptions(PlaceOptions.builder()
                        .backgroundColor(Color.parseColor("#EEEEEE"))
                        .limit(10)
                        .build(2))
                .build(MainActivity.this);
        // The chosen place comes back in onActivityResult under searchRequestCode.
        startActivityForResult(intent, searchRequestCode);


    }
    /**
     * On grant, getStyle hands over the current style, waiting for it if it is still loading;
     * location is enabled on it and the user is located. On denial the screen closes.
     */
    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            mapboxMap.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(@NonNull Style s) {
                    enableLocation(s);
                    locateUser();
                }
            });
        } else {
            // A denial closes the map screen, because the location flow has nothing to continue
            // with.
            Toast.makeText(this, R.string.user_location_permission_not_granted, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onRationaleNeeded(List<String> permissions) {
        // Only explains why access is needed; this method does not ask for permission again.
        Toast.makeText( this, R.string.user_location_permission_explanation, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle(new Style.Builder().fromUri(
                "mapbox://styles/mapbox/cjerxnqt3cgvp2rmyuxbeqme7"), new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style s) {
                enableLocation(s);

            }
        });
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        // Turns the tapped map position into screen pixels, reads the first spot rendered there in
        // "layer-id", and shows its details in a dialog.
        Log.e("AAA", "onMapClick: bodi" );
        if (mapboxMap != null) {
            PointF screenPoint = mapboxMap.getProjection().toScreenLocation(point);
            // Only features drawn by the spot layer are returned, so taps on other map content
            // give an empty list.
            List<Feature> features = mapboxMap.queryRenderedFeatures(screenPoint, "layer-id");

            // When several spots overlap, only the first feature returned is used.
            if (!features.isEmpty()) {
                Feature feature = features.get(0);
                Log.e("HELLO", "onMapClick: "+feature.properties() );

                try {
                    String ee = feature.properties().toString();
                    // The feature's properties must hold the string keys na, ve, dl and ul. If any
                    // key is missing, getString throws a JSONException, which is caught below, and
                    // no dialog opens.
                    JSONObject jsonObject = new JSONObject(ee);
                    String na = jsonObject.getString("na");
                    String ve = jsonObject.getString("ve");
                    String dl = jsonObject.getString("dl");
                    String ul = jsonObject.getString("ul");

                    Dialog dialog = new Dialog(MainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_details);

                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    TextView tv_type = dialog.findViewById(R.id.tv_type);
                    TextView tv_dl = dialog.findViewById(R.id.tv_dl);
                    TextView tv_ul = dialog.findViewById(R.id.tv_ul);

                    tv_title.setText(na);
                    tv_type.setText(ve);
                    // The speed values are shown as written in the data with a unit added, so a dl
                    // of "25" is displayed as "25 Mbps".
                    tv_dl.setText(dl + " Mbps");
                    tv_ul.setText(ul + " Mbps");

                    dialog.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returning true marks the click as consumed, including when no spot was hit.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the search request is handled; cancelled searches and other
        // request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == searchRequestCode) {
            // Retrieve the selected place from the intent
            CarmenFeature geoJsonFeature = PlaceAutocomplete.getPlace(data);

            if (mapboxMap != null) {
                // Expects the selected place's geometry to be a Point. The camera animates to it
                // at zoom 14 over 4000 ms.
                mapboxMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().
                                target(new LatLng(((Point) geoJsonFeature.geometry()).latitude(), ((Point) geoJsonFeature.geometry()).longitude())).
                                zoom(14)
                                .build()), 4000);

            }
        }
    }


    /**
     * Views for the loading animation and its caption inside the pop-up, sized in scaleViews.
     */
    ImageView gifImage,textLoadImage;

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of calling the default back handling.
        finish();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mapbox is initialised with the token before setContentView, because the layout inflates
        // the MapView.
        Mapbox.getInstance(this,getString(R.string.mapbox_access_token));
        setContentView(R.layout.activity_main);
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        ScreenHelper.logScreenEvent(MainActivity.this,"MainActivity");

        gifImage = findViewById(R.id.gif);
        backView = findViewById(R.id.back);
        textLoadImage = findViewById(R.id.textload);
        mapView = findViewById(R.id.mapView);

        constraintLayout = findViewById(R.id.laypop);
        btn_search = findViewById(R.id.btn_search);

        // The MapView must get onCreate with the saved state before getMapAsync and the other
        // forwarded lifecycle calls.
        mapView.onCreate( savedInstanceState );

        currentloc = findViewById(R.id.currentloc);
        // The current-location button starts hidden; nothing in this class makes it visible again.
        currentloc.setVisibility(View.GONE);

        backView.setOnClickListener(this::onBackButtonClick);
        Glide.with(this).
                load(R.drawable.animation_500_l4wqjyu9).
                into(gifImage);

        scaleViews();
        // loadStyle, not onMapReady, receives the map here and drives the whole setup.
        mapView.getMapAsync(this::loadStyle);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any location request still pending, so its listener does not touch the map after
        // the screen is gone.
        cancellationTokenSource.cancel();
        mapView.onDestroy();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult( code, permissions, grantResults );
        // Hands the result to the permission helper, which then calls onPermissionResult or
        // onRationaleNeeded on this activity.
        permissionsManager.onRequestPermissionsResult( code, permissions, grantResults );
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState( outState );
    }
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

}
