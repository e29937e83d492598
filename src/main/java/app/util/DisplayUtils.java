/*
 * Converts dp to pixels by display density, e.g. 3 dp at density 1.5 gives 4.5, rounded to 5.
 */
package app.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
