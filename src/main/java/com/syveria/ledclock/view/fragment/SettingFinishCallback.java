/*
 * Finishes the 2K03 alarm setting activity once a send completes, dismissing the given dialog
 * first; error and success take the same path.
 */
package com.syveria.ledclock.view.fragment;

import android.app.AlertDialog;

import com.syveria.ledclock.adv.callback.ResultCallback;

class SettingFinishCallback implements ResultCallback {
    final AlarmSetting2K03Fragment outerFragment;
    final AlertDialog dialog;

    SettingFinishCallback(AlarmSetting2K03Fragment outerFragment, AlertDialog dialog) {
        this.outerFragment = outerFragment;
        this.dialog = dialog;
    }

    @Override
    public void onError(int code, String message) {
        // The null check lets a caller pass no dialog; isShowing skips a dialog that is already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        outerFragment.getBaseActivity().finish();
    }

    @Override
    public void onSuccess(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        outerFragment.getBaseActivity().finish();
    }
}
