/*
 * Holds the names of two launcher settings permissions as string constants for use in code.
 */
package com.drarono.videocommunity;

public final class Manifest {
    public static final class permission {
        public static final String READ_SETTINGS="com.android.launcher.permission.READ_SETTINGS";
        public static final String WRITE_SETTINGS="com.android.launcher.permission.WRITE_SETTINGS";
    }
}
