/*
 * Click listener for the confirm dialog's button. It holds its activity, and its click handler
 * takes no action.
 */
package com.syveria.ledclock.view.base;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissDialogListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
