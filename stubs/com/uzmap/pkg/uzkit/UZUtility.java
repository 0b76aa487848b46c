/*
 * Stand-in for the app engine's utilities (com.uzmap.pkg.uzkit.UZUtility), which no registry serves.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;

public class UZUtility {
    public static int dipToPix(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
