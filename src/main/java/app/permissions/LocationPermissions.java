package app.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the runtime location permission flow. Every request uses request code 0, which
 * onRequestPermissionsResult matches. The callback may be null.
 */
public class LocationPermissions {

    private PermissionCallback callback;

    public LocationPermissions(PermissionCallback callback){
        this.callback = callback;
    }

    /**
     * Check if the location permissions have been granted
     * @param context context to verify permisison from
     * @return true if they have been granted
     */
    public static boolean hasLocationPermission(Context context) {
        // Either permission is enough, so true here does not mean fine location is granted.
        return hasCoarseLocationPermission(context) || hasFineLocationPermission(context);
    }

    /**
     * Check if the coarse location (network) permission has been granted
     * @param context context to verify permisison from
     * @return true if granted
     */
    public static boolean hasCoarseLocationPermission(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Check if the fine location (GPS) permission has been granted
     * @param context context to verify permisison from
     * @return true if granted
     */
    public static boolean hasFineLocationPermission(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Check if the specified permission has been granted
     * @param context context to verify permisison from
     * @param permissionName name of the permission to verify
     * @return true if granted
     */
    public static boolean isPermissionGranted(Context context, String permissionName) {
        return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Should be called from your Activity or Fragment onRequestPermissionsResult method
     * @param requestCode code passed in to onRequestPermissionResult
     * @param permissions permissions passed in to onRequestPermissionResult
     * @param grantResults grantResults passed in to onRequestPermissionResult
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) { // Our request code is zero
            // With no callback the result is dropped. An empty grantResults, as when the request
            // is interrupted, is reported as not granted.
            if (callback != null) {
                // Report whether every asked permission was granted
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    allGranted &= result == PackageManager.PERMISSION_GRANTED;
                }
                callback.onPermissionResult(allGranted);
            }
        }
    }

    /**
     * Request location permissions
     * @param activity the activity requesting the permissions
     */
    public void requestLocationPermission(Activity activity) {
        // Defaults to fine location.
        requestLocationPermission(activity, true);
    }

    /**
     * Request location permissions
     * @param activity the activity requesting the permissions
     * @param useFineLocation true for fine location (GPS), false for coarse location (network)
     */
    public void requestLocationPermission(Activity activity, boolean useFineLocation) {
        // Asks for exactly one of the two permissions, never both.
        String[] permissionList = {useFineLocation ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissions(activity, permissionList);
    }

    /**
     * Request permissions
     * @param activity the activity requesting the permissions
     * @param permissionList the array of permissions to request
     */
    public void requestPermissions(Activity activity, String[] permissionList) {
        // Collect the permissions that need an explanation
        List<String> permissionListToRequest = new ArrayList<>();
        // Only permissions for which the system advises a rationale are collected. An empty list
        // does not mean they are granted.
        for (String permission : permissionList) {

            // Check if we should show an explanation
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                permissionListToRequest.add(permission);
            }
        }

        // If we need to explain to the user why we need these permissions
        if (callback != null && permissionListToRequest.size() > 0) {
            // Fire a callback
            callback.onRationaleNeeded(permissionListToRequest);
        }

        // The request is always sent, whether or not a rationale callback fired, so the callback
        // cannot hold it back.
        ActivityCompat.requestPermissions(activity, permissionList, 0);
    }
}
