/*
 * Checks connectivity through the application context, so no caller context is needed.
 */
package com.syvevan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvevan.act.CustomApplication;

public class NetworkUtil {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CustomApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No default network, or no ConnectivityManager, both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
