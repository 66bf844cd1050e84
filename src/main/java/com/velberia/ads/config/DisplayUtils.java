/*
 * Converts dp to pixels with the current screen density.
 */
package com.velberia.ads.config;

import android.content.Context;

public class DisplayUtils {

    /**
     * Density-independent pixels to pixels, rounded; for example 50 dp at density 2 is 100 px.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up for positive values. At density 1.5, 3 dp
        // gives 4.5 + 0.5, which is 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
