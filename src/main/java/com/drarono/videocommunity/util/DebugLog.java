/*
 * Writes info and verbose messages to Android's log under one fixed tag, so every message of the
 * app can be filtered together.
 */
package com.drarono.videocommunity.util;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "VideoCommunity";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
