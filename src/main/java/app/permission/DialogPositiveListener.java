/*
 * Handles a click on the shared dialog's positive button: it cancels the dialog and clears the
 * stored field before forwarding the click to the optional listener.
 */
package app.permission;

import android.view.View;

final class DialogPositiveListener implements View.OnClickListener {

    final View.OnClickListener listener;

    DialogPositiveListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (AlertDialogHelper.dialog != null){
            AlertDialogHelper.dialog.cancel();
            AlertDialogHelper.dialog = null;
        }

        if (listener != null){
            listener.onClick(view);
        }
    }
}
