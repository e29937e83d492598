/*
 * Shows one full-screen confirmation dialog at a time and checks or requests the location
 * permissions. showDialog stores the dialog in a package-visible static field, and the two button
 * listeners cancel it through that field and clear it before passing the click on. The permission
 * methods only act on API 23 and later, and on older versions the permissions count as granted.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syveria.maxledclock.R;

public class AlertDialogHelper {

    /**
     * Set by showDialog and cleared by either button listener; it is shared by every caller, so a
     * new showDialog replaces any dialog still open.
     */
    static AlertDialog dialog;

    public static void showDialog(Context context, int titleResId, int msgResId, int positiveResId, View.OnClickListener okListener,
                                  int negativeResId, View.OnClickListener noListener){

        // One still showing is closed first, as its buttons would now close the new one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).setCancelable(false).create();
        // The dialog is shown before its content is set because AlertDialog installs its own
        // content when it is first shown, which would replace a layout set earlier.
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(R.layout.alertdialog);
        // MATCH_PARENT on both axes makes the custom layout fill the screen instead of the default
        // dialog size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);

        TextView tvTitle = window.findViewById(R.id.tv_alert_title);
        TextView tvText = window.findViewById(R.id.tv_alert_text);
        Button btnOk = window.findViewById(R.id.btn_alert_ok);
        Button btnNo = window.findViewById(R.id.btn_alert_no);

        // Both buttons are shown on every call.
        btnNo.setVisibility(View.VISIBLE);

        tvTitle.setText(titleResId);
        tvText.setText(msgResId);

        btnOk.setText(positiveResId);
        btnNo.setText(negativeResId);

        // Each wrapper closes this dialog before it runs the caller's listener, which may be null.
        btnOk.setOnClickListener(new DialogPositiveListener(okListener));
        btnNo.setOnClickListener(new DialogNegativeListener(noListener));

    }


    // Returns true when either location permission is still missing (API 23+ only).
    public static boolean isLocationPermissionMissing(Activity activity){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            return isPermissionMissing(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || isPermissionMissing(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        } else {
            return false;
        }
    }


    private static boolean isPermissionMissing(Activity activity, String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED;
        } else {
            return false;
        }
    }


    public static void requestLocationPermission(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Fine and coarse location are asked for together with request code 0, and the answer
            // arrives in the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 0);
        }
    }

}
