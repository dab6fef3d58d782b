/*
 * Holds the app's context and activity in static fields and builds helpers on them: file paths,
 * package version and build, device and locale info, a UI-thread alert, cutout insets, a store
 * page launcher and filtered logging. init must run before any helper that reads appContext or
 * appActivity. A thread-safe queue lets any thread hand work to the game thread, which runs it by
 * calling runCallbacks.
 */
package com.renvarel.hlmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.util.Utils;

import java.io.File;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AndroidUtils {

    public static Context appContext;
    public static Activity appActivity;

    /**
     * The context must be an Activity, since it is cast and stored as appActivity; any other
     * Context throws ClassCastException.
     */
    public static void init(Context context) {
        appContext = context;
        appActivity = (Activity)context;
    }

    public static String getResourcePath() {
        // A File with an empty name resolves against the process working directory, so this
        // returns that directory's absolute path.
        return new File("").getAbsolutePath();
    }

    public static String getDocumentPath() {
        return appContext.getFilesDir().getAbsolutePath();
    }

    public static String getDocumentPath(String path) {
        File file = new File(path);
        // Absolute paths are returned unchanged; relative ones go under the app's private files
        // directory, e.g. "save/a.dat" becomes the files directory plus "/save/a.dat".
        if (!file.isAbsolute()) {
            file = appContext.getFilesDir();
            log("getDocumentPath : " + file.getAbsolutePath() + File.separator + path);
            file = new File(file.getAbsolutePath() + File.separator + path);
        }

        return file.getAbsolutePath();
    }

    public static String getVersion() {
        String version = "?";
        try {
            if (appContext == null || appContext.getPackageManager() == null) {
                return version;
            }
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            Utils.filterPackageInfo(packageInfo);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getBuildNumber() {
        String build = "?";
        try {
            if (appContext == null || appContext.getPackageManager() == null) {
                return build;
            }
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            Utils.filterPackageInfo(packageInfo);
            // versionCode is an int, so concatenating an empty string gives its decimal text, e.g.
            // 42 becomes "42".
            build = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return build;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getBundleIdentifier() {
        if(appContext != null)
        {
            return appContext.getPackageName();
        }
        return "UNKNOWN";
    }

    public static String getLocale() { return Locale.getDefault().getLanguage(); }

    public static boolean isRelease() { return true; }

    public static void showNativeAlertWindow(final String title, final String message, final String buttonTxt){
        // Dialogs must be built and shown on the UI thread, so the work is posted there and this
        // method returns at once; the neutral button has no listener, so pressing it only closes
        // the dialog.
        appActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(appContext).setTitle(title).setMessage(message).setNeutralButton(buttonTxt, null).show();
            }
        });
    }

    /**
     * Cutout insets exist only from API 28. Below that, before the decor view is attached, or when
     * there is no cutout, the result is 0.
     */
    public static int getSafeAreaInsets(boolean left) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = appActivity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout == null) {
                return 0;
            }

            return left ? cutout.getSafeInsetLeft() : cutout.getSafeInsetRight();
        }

        return 0;
    }

    public static void showStorePage() {
        final String packageName = appContext.getPackageName();
        try {
            // Tries the store app's market URI first; if ActivityNotFoundException reaches the
            // catch, the same listing opens through the web URL.
            StartActivity.startActivity(appContext, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch(ActivityNotFoundException anfe) {
            StartActivity.startActivity(appContext, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * LinkedBlockingQueue is thread-safe, so other threads can offer while the game thread polls.
     */
    private static Queue<Runnable> callbacks = new LinkedBlockingQueue<>();

    public static void runCallbacks() {
        // Loops until empty, so jobs queued while earlier jobs run are executed in the same call.
        while (!callbacks.isEmpty())
        {
            Runnable job = callbacks.poll();
            if(job != null) {
                job.run();
            }
        }
    }

    public static void runOnGameThread(Runnable newJob)
    {
        callbacks.offer(newJob);
    }

    private static final String TAG = "HLMobile";

    public static void log(String message) {
        log(0, TAG, message);
    }

    public static void log(int priority, String message) {
        log(priority, TAG, message);
    }

    public static void log(String tag, String message) {
        log(0, tag, message);
    }

    public static void log(int priority, String tag, String message) {
        // A message passes only when its priority is at or below the level; with the default level
        // 0, priorities 1 and up are dropped.
        if(priority <= LOG_LVL)
            Log.d(tag, message);
    }

    private static int LOG_LVL = 0;
    public static void setLoggingLevel(int level) {
        // The sign is discarded, so setLoggingLevel(-2) and setLoggingLevel(2) both let priorities
        // 0 to 2 through.
        LOG_LVL = Math.abs(level);
    }
}
