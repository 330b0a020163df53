/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Both
 * public methods go through getActiveInfo and treat a missing manager, no active network or a
 * network that is not yet connected as offline.
 */
package com.drarono.videocommunity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager gives null, which the callers read the same way as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI" on Wi-Fi, "MOBILE" on any other connection, "NONE" without one.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Only TYPE_WIFI is singled out, so a connected Ethernet link also gives "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
