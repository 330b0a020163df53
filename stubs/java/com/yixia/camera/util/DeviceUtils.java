// Stand-in for the Yixia camera SDK's DeviceUtils, which no registry serves: screen and version checks.
package com.yixia.camera.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Android 4.2 (API 17) or later. */
    public static boolean hasJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
