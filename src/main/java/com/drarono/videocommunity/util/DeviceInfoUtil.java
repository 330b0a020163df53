/*
 * Reads the screen's density and pixel width from the context's display metrics. Also reports
 * whether external storage is mounted, which means it can be read and written at that moment.
 */
package com.drarono.videocommunity.util;

import android.content.Context;
import android.os.Environment;

public class DeviceInfoUtil {

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
