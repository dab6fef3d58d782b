package com.buongiorno.wrapper;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the billing wrapper's Application (not served by a registry): the manifest's
 * application, which keeps itself in {@link #context}.
 */
public class MainApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
