package com.buongiorno.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the billing wrapper's activity starter (not served by a registry): starts the
 * intent that it is given, for a result where asked.
 */
public class StartActivity {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
