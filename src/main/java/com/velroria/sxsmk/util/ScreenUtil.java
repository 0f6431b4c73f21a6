package com.velroria.sxsmk.util;

import android.content.res.Resources;

/**
 * Screen size from the system resources, so no Context is needed.
 */
public class ScreenUtil {

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
