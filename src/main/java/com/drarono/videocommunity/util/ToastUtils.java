/*
 * Shows toasts through the application instance, so code that holds no Context can use them. The
 * application must already exist when they are called. Short and long variants each take either a
 * string resource id or literal text.
 */
package com.drarono.videocommunity.util;

import android.widget.Toast;

import com.drarono.videocommunity.VideoCommunityApplication;

/**
 * Toasts shown through the application context, for callers without one.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        Toast.makeText(VideoCommunityApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(VideoCommunityApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * LENGTH_LONG keeps the message on screen longer than the short variants do.
     */
    public static void showLongToast(int resId) {
        Toast.makeText(VideoCommunityApplication.getInstance(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(VideoCommunityApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
