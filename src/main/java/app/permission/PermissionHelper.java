/*
 * Checks and requests runtime permissions for an Activity or Fragment host and reports the outcome
 * through a PermissionCallback. Callers set the permissions, the request code and the callback
 * through the chained setters, then call execute. It finds the missing permissions and then either
 * passes the ones that need a rationale to the callback, asks the system for the missing ones, or
 * reports granted at once. The host must forward its onRequestPermissionsResult, and also
 * onActivityResult after openAppSettings, so that the helper can report granted or denied.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

    /**
     * Must be an Activity or an androidx Fragment; shouldShowRationale and the request step throw
     * IllegalArgumentException for any other type.
     */
    private Object host;
    private int requestCode;
    private String[] permissions;
    private PermissionCallback callback;
    private boolean ignoreRationale = false;


    public PermissionHelper(Object host){
        this.host = host;
    }

    private Activity resolveActivity(Object host){
        if (host instanceof Fragment){
            // A Fragment that is not attached returns null here.
            return ((Fragment) host).getActivity();
        } else if (host instanceof Activity){
            return (Activity) host;
        } else {
            return null;
        }
    }

    /**
     * Returns two lists under the keys deny and rationale: every permission that is not granted,
     * and the part of those the host says needs an explanation. For example, if A is granted and B
     * was refused once before, both lists hold only B.
     */
    private Map<String, List<String>> findDeniedPermissions(Activity activity, String... permissions){
        Map<String, List<String>> listMap = new HashMap<>();

        List<String> deny = new ArrayList<>();
        List<String> rationale = new ArrayList<>();

        for (String permission: permissions){
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED){
                deny.add(permission);
                if (shouldShowRationale(permission)){
                    rationale.add(permission);
                }
            }
        }
        listMap.put("deny", deny);
        listMap.put("rationale", rationale);

        return listMap;
    }



    /**
     * Opens this app's system details page, where the user can grant permissions by hand;
     * onActivityResult looks for the fixed request code 12345.
     */
    public static void openAppSettings(@NonNull Activity activity){
        Uri packageUri = Uri.parse("package:"+activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        activity.startActivityForResult(intent, 12345);
    }


    private void requestPermissions(Object host, String[] permissions, int requestCode){

        Activity activity = resolveActivity(host);

        Map<String, List<String>> listMap = findDeniedPermissions(activity, permissions);

        List<String> denies = listMap.get("deny");
        List<String> rationale = listMap.get("rationale");

        // A rationale comes first: unless ignoreRationale is set, any missing permission that
        // needs an explanation sends only those permissions to the callback, and no system request
        // is made.
        if (denies.size() > 0){
            if (rationale.size() > 0 && !ignoreRationale){
                if (callback != null){
                    callback.onRationale(rationale.toArray(new String[rationale.size()]));
                }
            } else{
                if (host instanceof Activity){
                    // Only the denied permissions are requested, so permissions that are already
                    // granted stay out of the system dialog.
                    ActivityCompat.requestPermissions((Activity) host, denies.toArray(new String[denies.size()]), requestCode);
                } else if (host instanceof Fragment){
                    ((Fragment) host).requestPermissions(denies.toArray(new String[denies.size()]), requestCode);
                } else {
                    throw new IllegalArgumentException(host.getClass().getName() + " is not supported");
                }
            }
        } else {
            // Nothing is missing, so granted is reported at once without any system dialog.
            if (callback != null){
                callback.onGranted();
            }
        }

    }



    private boolean shouldShowRationale(String permission){
        if (host instanceof Activity){
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, permission);
        } else if (host instanceof Fragment){
            return ((Fragment) host).shouldShowRequestPermissionRationale(permission);
        } else {
            throw new IllegalArgumentException(host.getClass().getName() + " is not supported");
        }
    }


    public static PermissionHelper from(Activity host){
        return new PermissionHelper(host);
    }

    public PermissionHelper setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionHelper setPermissions(String... permissions){
        this.permissions = permissions;
        return this;
    }

    /**
     * Only the code used by openAppSettings is handled. The settings page returns no result of its
     * own, so the permissions set earlier are checked again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 12345){
            if (hasAllPermissions()){
                if (callback != null){
                    callback.onGranted();
                }
            } else {
                if (callback != null){
                    callback.onDenied();
                }
            }
        }


    }

    /**
     * The permissions and grantResults arrays are matched by index. A single refused entry reports
     * denied, and granted is reported only when every entry is granted.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        List<String> denies = new ArrayList<>();

        for (int i = 0; i < grantResults.length; i++){
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                denies.add(permissions[i]);
            }
        }

        if (denies.size() > 0){
            if (callback != null){
                callback.onDenied();
            }
        } else {
            if (callback != null){
                callback.onGranted();
            }
        }


    }

    /**
     * Checks each permission from setPermissions against the host's activity and stops at the
     * first one not granted, so setPermissions must be called first.
     */
    public boolean hasAllPermissions(){
        Activity activity = resolveActivity(host);

        for (String permission: permissions){
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * Each call reads the current grant state again, so it can be repeated after a rationale has
     * been shown to the user.
     */
    public PermissionHelper execute(){
        requestPermissions(host, permissions, requestCode);
        return this;
    }
}
