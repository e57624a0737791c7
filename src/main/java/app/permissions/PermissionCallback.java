/*
 * Receives LocationPermissions' rationale list and its single all-granted result.
 */
package app.permissions;

import java.util.List;

public interface PermissionCallback {
    void onRationaleNeeded(List<String> permissionList);

    void onPermissionResult(boolean allPermissionsGranted);
}
