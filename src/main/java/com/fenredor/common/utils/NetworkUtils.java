/*
 * Maps the active network to a short label using the NetworkInfo API.
 */
package com.fenredor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * The active network's type: "wifi", "mobile", "other", or "none" when there is no
     * connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Testing isConnected as well means a network that is only connecting still counts as
        // none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Every type except Wi-Fi and mobile, such as Ethernet or VPN, falls into other.
            default:
                return "other";
        }
    }
}
