package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the action-sheet library's dialogs (stubs/, see README): a loading dialog and a
 * one-button message.
 */
public class YAlertDialog {

    /**
     * Shows a loading dialog with the message; the caller dismisses it.
     */
    public static AlertDialog showLoading(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showMessage(Context context, String title, int messageId, int buttonId,
                                DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(messageId)
                .setPositiveButton(buttonId, listener).create();
        dialog.show();
        return dialog;
    }
}
