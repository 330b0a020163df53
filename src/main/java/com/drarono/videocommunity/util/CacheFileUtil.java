package com.drarono.videocommunity.util;

import java.text.DecimalFormat;

public class CacheFileUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * A byte count as text in the largest unit that keeps it at 1 or more, e.g. 1572864 gives
     * "1.5MB".
     */
    public static String getFormatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + UNITS[unit];
    }
}
