/*
 * Hands the activity's AssetManager to native code on init and tells native code to end its asset
 * handling on end; the file and directory lists are ignored.
 */
package com.renvarel.hlmobile;

import android.app.Activity;
import android.content.res.AssetManager;

import java.util.List;

public class Assets {
    static String TAG = "hlmobile.Assets";

    public static void init(Activity activity, List<String> filesPath, List<String> dirPath) {
        initAssetsManager(activity.getAssets());
    }

    public static void end() {
        endAssetsManager();
    }

    public static native void initAssetsManager(AssetManager assetManager);

    public static native void endAssetsManager();
}
