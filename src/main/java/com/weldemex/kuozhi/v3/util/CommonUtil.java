/*
 * Converts between display units for laying out views.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;

public class CommonUtil {
    /**
     * Converts dp to whole pixels for the screen's density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        // At density 1.5, 10 dp gives 15 px, and 3 dp gives 4.5, which rounds to 5.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
