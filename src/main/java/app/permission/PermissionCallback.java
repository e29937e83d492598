/*
 * Receives the outcome of a PermissionHelper request: granted, rationale needed, or denied.
 */
package app.permission;

public interface PermissionCallback {

    void onGranted();

    void onRationale(String[] permissions);

    void onDenied();
}
