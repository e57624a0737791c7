/*
 * Runs the map screen. onCreate sets the Mapbox token, inflates the layout and forwards lifecycle
 * calls to the MapView. getMapAsync then leads to setupMap, which loads the streets style; once
 * the style is ready it registers the tap handler, adds the marker layer, turns on the location
 * puck and asks for a one-shot location fix. If location permission is missing,
 * LocationPermissions requests it, and onPermissionResult re-runs the location steps or closes the
 * screen on denial. The mapboxMap field is shared by every handler and stays null until setupMap
 * runs. onActivityResult handles the search result and checks that field first.
 */
package com.torteren.wifimapspeedinternet;

import android.Manifest;
import android.app.Activity;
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

import app.permissions.LocationPermissions;
import app.permissions.PermissionCallback;

import com.bumptech.glide.Glide;
import com.torteren.wifimapspeedinternet.tutorial.TutorialActivity;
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
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;



import base.BaseActivity;

import places.PlaceOptions;
import autocomplete.PlaceAutocomplete;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen. It shows the user's position, puts markers from a bundled GeoJSON asset on the map,
 * opens a details dialog when a marker is tapped, and moves the camera to places chosen in
 * PlaceAutocomplete.
 */
public class LocalActivity extends BaseActivity implements OnMapReadyCallback, PermissionCallback, MapboxMap.OnMapClickListener {


    private MapView mapView;
    /**
     * Set in setupMap once the map is ready; onMapClick and onActivityResult check it for null
     * before use.
     */
    private MapboxMap mapboxMap;
    ImageView gifView,loadingView,backButton,searchButton, currentLocationButton;
    ConstraintLayout popupLayout;

    private LocationPermissions permissionHelper;

    private FusedLocationProviderClient locationClient;
    /**
     * One token serves every location request; cancelling it in onDestroy makes a pending request
     * complete as unsuccessful.
     */
    private final CancellationTokenSource cancellationSource = new CancellationTokenSource();
    /**
     * Must match the check in onActivityResult so the search result is recognised.
     */
    int searchRequestCode = 145 ;


    /**
     * With permission granted, it turns on the location component for the given style. Otherwise
     * it creates the permission helper and asks for permission; the answer comes back through
     * onPermissionResult, which calls this method again.
     */
    private void enableLocationComponent(Style style) {
        if (LocationPermissions.hasLocationPermission(this)) {
            LocationComponent locationComponent = mapboxMap.getLocationComponent();
            LocationComponentActivationOptions customLocationComponentOptions = LocationComponentActivationOptions.builder(this, style)
                    .build();
            locationComponent.activateLocationComponent(customLocationComponentOptions);
            locationComponent.setLocationComponentEnabled(true);
        } else {
            permissionHelper = new LocationPermissions(this);
            permissionHelper.requestLocationPermission(this);
        }
    }
    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // On grant, the already loaded style is fetched again so the location component can be
        // enabled and a fix requested. On denial, the screen closes after the toast.
        if (granted) {
            mapboxMap.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(@NonNull Style style) {
                    enableLocationComponent(style);
                    requestCurrentLocation();
                }
            });
        } else {
            Toast.makeText(this, R.string.user_location_permission_not_granted, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onRationaleNeeded(List<String> permissionsToExplain) {
        // Only explains the need for permission; no new request is made here.
        Toast.makeText(this, R.string.user_location_permission_explanation, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onMapReady(@NonNull final MapboxMap map) {
        mapboxMap = map;
        map.setStyle(
                new Style.Builder().fromUri("mapbox://styles/mapbox/cjerxnqt3cgvp2rmyuxbeqme7"),
                new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        enableLocationComponent(style);
                    }
                });
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {

        Log.e("AAA", "onMapClick: " + "bodi" );

        if (mapboxMap != null) {
            final PointF screenPoint = mapboxMap.getProjection().toScreenLocation(point);
            List<Feature> features = mapboxMap.queryRenderedFeatures(screenPoint,"layer-id");
            // A tap away from any marker gives an empty list, so no dialog opens.
            if (!features.isEmpty()) {

                Feature selectedFeature = features.get(0);
                Log.e("HELLO", "onMapClick: " + selectedFeature.properties());

                // The tapped feature's "name" property holds the network name
                String properties = null;
                try {
                    properties = selectedFeature.properties().toString();
                    JSONObject jsonObject = new JSONObject(properties);
                    // Throws JSONException when the feature has no "name", which skips the dialog
                    // and only prints the stack trace.
                    String nameNetwork = jsonObject.getString("name");

                    Dialog dialog = new Dialog(LocalActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_details);

                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    TextView tv_type = dialog.findViewById(R.id.tv_type);
                    TextView tv_dl = dialog.findViewById(R.id.tv_dl);
                    TextView tv_ul = dialog.findViewById(R.id.tv_ul);

                    tv_title.setText(nameNetwork);
                    // The type label is fixed. The speed values come from
                    // TutorialActivity.randomValueText with " Mbps" appended, not from the
                    // feature's data.
                    tv_type.setText("Others");
                    tv_dl.setText(TutorialActivity.randomValueText() + " Mbps");
                    tv_ul.setText(TutorialActivity.randomValueText() + " Mbps");
                    dialog.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns true for every tap, including taps that hit no feature.
        return  true;
    }

    /**
     * The click listener, the location component and the location request are set up only after
     * the style loads, so the layer queried in onMapClick exists by the time taps are handled.
     */
    private void setupMap(final MapboxMap map) {
        mapboxMap = map;

        map.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull final Style style) {

                map.addOnMapClickListener(LocalActivity.this);

                // runOnUiThread runs the action at once when already on the UI thread and posts it
                // otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addGeoJsonLayer(style, "asset://map.geojson");
                    }
                });
                enableLocationComponent(style);
                requestCurrentLocation();



            }
        });
    }

    /**
     * Does nothing without fine location permission. With it, one high-accuracy fix is requested
     * and tied to the shared cancellation token.
     */
    private void requestCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {


            locationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY, cancellationSource.getToken()
            ).addOnCompleteListener(
                    new OnCompleteListener<Location>() {
                        private void hidePopup() {
                            popupLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete(@NonNull final Task<Location> request) {
                            try {
                                final String msg;

                                // isSuccessful is false when the token was cancelled or the
                                // request failed, and that path only builds a message.
                                if (request.isSuccessful()) {
                                    // The fused client can return a null result when no fix is
                                    // available; getLatitude then throws, and the catch shows the
                                    // GPS toast.
                                    final Location location = request.getResult();

                                    msg =
                                            "Location (success): " + location.getLatitude() + ", " + location.getLongitude();






                                    // Each successful call adds another marker, so repeated taps
                                    // on the current-location button stack markers at the user's
                                    // position.
                                    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(location));
                                    mapboxMap.addMarker(markerOptions);


                                    // Jumps without animation to zoom 14, the same zoom that
                                    // search results use.
                                    mapboxMap.moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(new LatLng(location), 14));

                                    // The loading popup is hidden 5000 ms after a successful fix,
                                    // and only on that path; the handler runs on the thread that
                                    // delivers the task result.
                                    new Handler().postDelayed(()-> {
                                        hidePopup();
                                    }, 5000);


                                } else {
                                    msg = "Exception thrown: " + request.getException();
                                }

                            }catch (Exception e){
                                Toast.makeText(LocalActivity.this, "Please turn on GPS Location", Toast.LENGTH_SHORT).show();
                                Log.i("ddd", "onComplete: " + e.toString());
                            }
                        }
                    });
        }
    }


    private void scaleImages() {
        ScreenHelper.setViewSize(backButton, 90, 90, true);
        ScreenHelper.setViewSize(popupLayout, 500, 600, true);
        ScreenHelper.setViewSize(loadingView, 250, 103, true);
        ScreenHelper.setViewSize(gifView, 400, 400, true);
        ScreenHelper.setViewSize(searchButton, 500, 120, true);
        ScreenHelper.setViewSize(currentLocationButton, 156, 156, true);
    }

    /**
     * The ids tie the pieces together: "geojson-source" feeds the layer, "markers" is the icon
     * image the layer draws, and "layer-id" is the layer that onMapClick queries.
     */
    public void addGeoJsonLayer(@NonNull Style loadedStyle, String geoJsonUrl) {
        GeoJsonSource geoJsonSource = null;
        try {
            // Use the GeoJSON URL passed into the method to create the new source
            geoJsonSource = new GeoJsonSource("geojson-source", new URI(geoJsonUrl));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Add the source to the map
        loadedStyle.addSource(geoJsonSource);


        // The image must be registered on the style under "markers" before the layer's iconImage
        // can draw it.
        loadedStyle.addImage("markers",
                BitmapFactory.decodeResource(LocalActivity.this.getResources(),
                        R.drawable.location));



        SymbolLayer symbolLayer = new SymbolLayer("layer-id", "geojson-source");
        symbolLayer.setProperties(
                com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage("markers")

        );



        loadedStyle.addLayer(symbolLayer);

    }

    /**
     * Re-runs the one-shot location request; a successful fix adds one more marker and recentres
     * the camera.
     */
    public void ClickCurrentLocation(View view) {

        requestCurrentLocation();
    }

    public void ClickSearch(View view) {
        // Resets the shared StartActivity.counter before leaving for the search screen.
        StartActivity.counter = 0;
        Intent intent = new PlaceAutocomplete.IntentBuilder()
                .accessToken(Mapbox.getAccessToken() !=null ? Mapbox.getAccessToken() : getString(R.string.mapbox_access_token))
                .placeOptions(PlaceOptions.builder()
                        .backgroundColor(Color.parseColor("#EEEEEE"))
                        .limit(10)
                        .build(2))
                .build(LocalActivity.this);
        startActivityForResult(intent, searchRequestCode);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so a cancelled search or a result meant for another request does
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == searchRequestCode) {
            CarmenFeature selectedCarmenFeature = PlaceAutocomplete.getPlace(data);
            if (mapboxMap != null) {

                // The feature geometry is cast to Point, and the camera animates over 4000 ms to
                // zoom 14 on it.
                mapboxMap.animateCamera(
                        com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(
                                new CameraPosition.Builder()
                                        .target(new LatLng(((Point) selectedCarmenFeature.geometry()).latitude(),
                                                ((Point) selectedCarmenFeature.geometry()).longitude()))
                                        .zoom(14)
                                        .build()


                        ), 4000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen directly.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The Mapbox instance and token are set before setContentView inflates the layout that
        // holds the MapView.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
        setContentView(R.layout.activity_main);
        ScreenHelper.logScreenEvent(this,"LocalActivity");

        gifView = findViewById(R.id.gif);
        backButton = findViewById(R.id.back);
        loadingView = findViewById(R.id.textload);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        mapView = findViewById(R.id.mapView);
        popupLayout = findViewById(R.id.laypop);


        currentLocationButton = findViewById(R.id.currentloc);
        searchButton = findViewById(R.id.btn_search);
        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });


        // The MapView gets the saved state here, and the lifecycle overrides below forward each
        // callback to it in turn.
        mapView.onCreate(savedInstanceState);


        Glide.with(this).load(R.drawable.animation_500_l4wqjyu9).into(gifView);

        this.scaleImages();


        // The ready callback goes to setupMap, which sets the map style and everything that
        // depends on it.
        mapView.getMapAsync(
                new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(@NonNull MapboxMap mapboxMap) {
                        setupMap(mapboxMap);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first means a location request still in flight takes the unsuccessful branch
        // instead of adding a marker.
        cancellationSource.cancel();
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the helper created in enableLocationComponent, which reports back
        // through onPermissionResult.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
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
