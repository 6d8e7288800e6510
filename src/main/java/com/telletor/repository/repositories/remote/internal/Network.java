/*
 * Answers whether the device currently has a usable network, as reported by the system
 * ConnectivityManager.
 */
package com.telletor.repository.repositories.remote.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. A connecting network counts as
        // available, so a request may still fail right after a true result.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
