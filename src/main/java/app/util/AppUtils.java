/*
 * Small static helpers for activities: reading the app's version name, starting an activity with
 * an optional int extra and an optional transition, and hiding the soft keyboard when a touch
 * lands outside an EditText.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class AppUtils {

    public static String getVersionName(Context context){
        // Stays empty if the package cannot be found, so callers get an empty string and no
        // exception.
        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * The int extra is added only when its key, extraStr, is non-null. If either animation
     * resource is non-zero, packageContext must be an Activity, because it is cast to one for the
     * transition.
     */
    public static void startActivityWithTransition(Context packageContext, Class activityClass, int inAnim, int outAnim,
                                                   int intExtra, String extraStr){
        if (inAnim != 0 || outAnim != 0) {

            Intent i = new Intent(packageContext, activityClass);
            if (extraStr != null){
                i.putExtra(extraStr, intExtra);
            }
            // overridePendingTransition has to come right after startActivity to apply to this
            // launch.
            packageContext.startActivity(i);
            ((Activity) packageContext).overridePendingTransition(inAnim, outAnim);

        } else {
            Intent i = new Intent(packageContext, activityClass);
            if (extraStr != null){
                i.putExtra(extraStr, intExtra);
            }

            packageContext.startActivity(i);
        }
    }


 	/**
 	* Hides the soft keyboard when the touch falls outside the given EditText.
 	*
 	* @return true if the keyboard was hidden
 	*/

	public static boolean hideKeyboardOnTouchOutside(MotionEvent event, View v, Activity activity) {
	        // Only an EditText is checked; for null or any other view the method returns false.
	        boolean ret = false;

	        try {

	        if (v != null) {
	            if (v instanceof EditText) {

	                int scrcoords[] = {0, 0};
	                v.getLocationInWindow(scrcoords);
	                float x = event.getRawX();
	                float y = event.getRawY();

	                int left = scrcoords[0];
	                int top = scrcoords[1];
	                int right = left + v.getWidth();
	                int bottom = top + v.getHeight();

	                // The touch counts as outside when it is left of, right of, above or below the
	                // view's box, and a touch on an edge counts as inside. For example, for a view
	                // with left 100 and width 200, right is 300, so a raw x of 350 hides the
	                // keyboard.
	                if (x < left || x > right || y < top
	                        || event.getRawY() > bottom) {
	                    IBinder token = v.getWindowToken();
	                    InputMethodManager imm = (InputMethodManager) activity
	                            .getSystemService(Context.INPUT_METHOD_SERVICE);
	                    imm.hideSoftInputFromWindow(token,  InputMethodManager.HIDE_NOT_ALWAYS);

	                    ret = true;
	                }
	            }
	        }

	        }catch (Exception e){
    		    // Any exception is printed, and the method then returns false because ret is set
    		    // only after the keyboard has been hidden.
    		    e.printStackTrace();
    	}

	        return ret;
    }

}
