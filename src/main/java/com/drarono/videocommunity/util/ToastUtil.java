/*
 * Thin wrappers over Toast.makeText. The makeText overloads return the toast without showing it,
 * so the caller can change it before calling show(). showToast and showMessage show a short toast
 * at once.
 */
package com.drarono.videocommunity.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for callers that have a Context at hand.
 */
public class ToastUtil {

    /**
     * Nothing appears until the caller calls show() on the result.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }
}
