/*
 * Tracks whether a network is available and reports each change to native code.
 * initNetworkChangeHandler registers a ConnectivityManager callback once; its events and the
 * initial check go through updateNetworkStatus, which caches the flag and queues the native call
 * with AndroidUtils.runOnGameThread, so it reaches native code only when the game thread calls
 * runCallbacks. shutdown unregisters the callback and allows a later restart.
 */
package com.renvarel.hlmobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

public class NetworkManager {
    private static ConnectivityManager.NetworkCallback networkCallback;
    private static ConnectivityManager connectivityManager;
    private static boolean networkAvailable;
    private static boolean started;

    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public static void initNetworkChangeHandler() {
        if (started) {
            return;
        }

        // Drops a callback left from an earlier attempt before registering a new one.
        if (networkCallback != null && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        networkCallback = null;
        connectivityManager = null;

        try {
            monitorNetwork();
        } catch (Exception e) {
            Log.e("hlmobile", e.getMessage());
        }
    }

    private static void monitorNetwork() {
        connectivityManager = (ConnectivityManager) AndroidUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                updateNetworkStatus(true, false);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                updateNetworkStatus(false, false);
            }
        };

        // network request with network capabilities
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
            boolean connected = connectivityManager.getActiveNetwork() != null;
            // forced makes the initial state reach native code even when it equals the cached
            // default of false.
            updateNetworkStatus(connected, true);
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivityManager.requestNetwork(builder.build(), networkCallback);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean connected = networkInfo != null && networkInfo.isConnected();
            updateNetworkStatus(connected, true);
        }

        started = true;
    }

    public static void shutdown() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        networkCallback = null;
        connectivityManager = null;
        started = false;
    }

    private static void updateNetworkStatus(boolean available, boolean forced) {
        // Repeated events with the same state are skipped unless forced.
        if (networkAvailable == available && !forced) {
            return;
        }

        networkAvailable = available;
        AndroidUtils.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the job runs, not when it was queued, so two quick changes
                // deliver the latest state twice.
                NetworkManager.onNetworkStatusChanged(networkAvailable);
            }
        });
    }

    public static native void onNetworkStatusChanged(boolean networkAvailable);
}
