package app.util;

import android.content.Context;

public class UserAgreementPrefs {

    public static void setUserAgreed(Context context, boolean value){
        SharedPrefUtils.putBoolean(context, "PREF_USER_AGREE", value);
    }

    /**
     * Defaults to false, so a user who never answered counts as not agreed.
     */
    public static boolean isUserAgreed(Context context){
        boolean agreed = SharedPrefUtils.getBoolean2(context, "PREF_USER_AGREE", false);
        return agreed;
    }


}
