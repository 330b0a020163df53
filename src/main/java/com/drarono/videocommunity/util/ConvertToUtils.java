package com.drarono.videocommunity.util;

import android.content.Context;

public class ConvertToUtils {

    /**
     * Missing or unreadable values, such as metadata a video lacks, give 0.
     */
    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dipToPX(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
