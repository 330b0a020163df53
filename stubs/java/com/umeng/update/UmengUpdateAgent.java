// Stand-in for the Umeng update SDK, which no registry serves: the update service is not rebuilt, so every
// check answers "no update" to the listener, on the main looper.
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;
    private static final int STATUS_NO_WIFI = 2;

    private static boolean sUpdateOnlyWifi = true;
    // Only an update found would pop up, and the stand-in finds none.
    private static boolean sUpdateAutoPopup = true;
    private static UmengUpdateListener sListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        sUpdateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        sUpdateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    // A quiet check: with wifi-only on, it runs only on Wi-Fi.
    public static void update(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        answer(sUpdateOnlyWifi && !wifi ? STATUS_NO_WIFI : STATUS_NO_UPDATE);
    }

    // A check the user asked for runs on any network.
    public static void forceUpdate(Context context) {
        answer(STATUS_NO_UPDATE);
    }

    // Only called for a found update (status 0), which the stand-in never reports: there is nothing to show.
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    // The answer arrives later on the main looper, to the listener set by then.
    private static void answer(final int status) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sListener != null) {
                sListener.onUpdateReturned(status, null);
            }
        });
    }
}
