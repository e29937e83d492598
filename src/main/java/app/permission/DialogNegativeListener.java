/*
 * Handles a click on the shared dialog's negative button: it cancels the dialog, clears
 * AlertDialogHelper's field, and then forwards the click if a listener was given.
 */
package app.permission;

import android.view.View;

final class DialogNegativeListener implements View.OnClickListener {

    final View.OnClickListener listener;

    DialogNegativeListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (AlertDialogHelper.dialog != null){
            AlertDialogHelper.dialog.cancel();
            // Clearing the field keeps a later showDialog from dismissing a finished dialog.
            AlertDialogHelper.dialog = null;
        }

        if (listener != null){
            listener.onClick(view);
        }
    }
}
