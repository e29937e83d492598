/*
 * Dialog in the TransparentDialog style that ignores touches outside it and, when built, reads the
 * default display's size and density into displayMetrics.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;

import com.syveria.maxledclock.R;

public class ScreenDialog extends Dialog {
    private DisplayMetrics displayMetrics;

    public ScreenDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setCanceledOnTouchOutside(false);
        displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }
}
