/*
 * Stores under one preference key whether the user accepted the agreement, reading false until it
 * is set.
 */
package app.util;

import android.content.Context;

public class UserAgreementPrefs {

    public static void setUserAgreed(Context context, boolean value){
        SharedPrefUtils.putBoolean(context, "PREF_USER_AGREE", value);
    }

    public static boolean isUserAgreed(Context context){
        return SharedPrefUtils.getBoolean(context, "PREF_USER_AGREE", false);
    }


}
