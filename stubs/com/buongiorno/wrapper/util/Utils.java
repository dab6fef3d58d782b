package com.buongiorno.wrapper.util;

import android.content.pm.PackageInfo;

/**
 * Stand-in for the billing wrapper's utilities (not served by a registry).
 */
public class Utils {

    /**
     * Leaves the PackageInfo as it is.
     */
    public static void filterPackageInfo(PackageInfo packageInfo) {
    }

    /**
     * Ends the process with the given status.
     */
    public static void exit(int status) {
        System.exit(status);
    }
}
