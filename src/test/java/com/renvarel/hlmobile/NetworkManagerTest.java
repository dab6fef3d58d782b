/*
 * Checks that NetworkManager registers one network callback and reports connectivity to its native
 * onNetworkStatusChanged only through the game-thread queue that AndroidUtils.runCallbacks drains.
 * It also checks that a second init keeps a single registration and that shutdown unregisters.
 * NativeSide takes the native method's place and records in told each value it is given.
 */
package com.renvarel.hlmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The native call is recorded here in place of the native stand-in's print. This test's own
 * sandbox loads no native library (the JVM lets one class loader alone load it), so AndroidUtils
 * is bound to a plain activity, as Evoland2 binds itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkManagerTest.NativeSide.class, instrumentedPackages = "com.renvarel.hlmobile")
public class NetworkManagerTest {

    @Implements(NetworkManager.class)
    public static class NativeSide {
        /**
         * Static and never cleared, so each assert compares the whole history so far.
         */
        static final List<Boolean> told = new ArrayList<>();

        @Implementation
        protected static void onNetworkStatusChanged(boolean networkAvailable) {
            told.add(networkAvailable);
        }
    }

    @Test
    public void statesReachNativeOnTheGameThread() {
        AndroidUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
        ConnectivityManager connectivityManager = (ConnectivityManager) AndroidUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(connectivityManager);
        // The network handed to the callbacks fired below.
        Network network = connectivityManager.getActiveNetwork();

        NetworkManager.initNetworkChangeHandler();
        assertEquals(1, connectivity.getNetworkCallbacks().size());
        ConnectivityManager.NetworkCallback callback = connectivity.getNetworkCallbacks().iterator().next();
        // Registering sends nothing yet; only runCallbacks delivers the initial state, a single
        // true.
        assertEquals(List.of(), NativeSide.told);
        AndroidUtils.runCallbacks();
        assertEquals(List.of(true), NativeSide.told);

        // These three callbacks add two entries, both true, once runCallbacks runs.
        callback.onAvailable(network);
        callback.onLost(network);
        callback.onAvailable(network);
        AndroidUtils.runCallbacks();
        assertEquals(List.of(true, true, true), NativeSide.told);

        // A second init while registered keeps exactly one callback.
        NetworkManager.initNetworkChangeHandler();
        assertEquals(1, connectivity.getNetworkCallbacks().size());
        NetworkManager.shutdown();
        assertEquals(0, connectivity.getNetworkCallbacks().size());
        // After shutdown, init registers again and once more reports the current state, a single
        // true.
        NetworkManager.initNetworkChangeHandler();
        AndroidUtils.runCallbacks();
        assertEquals(List.of(true, true, true, true), NativeSide.told);
        // Unregisters so the callback does not outlive the test.
        NetworkManager.shutdown();
    }
}
