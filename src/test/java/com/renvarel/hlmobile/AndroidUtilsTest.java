/*
 * Checks AndroidUtils' static helpers once Evoland2 has bound itself to them in setUp. The helpers
 * cover document paths, version data, alerts built on the UI thread, safe-area insets, the store
 * page, the game-thread job queue and level-filtered logging. Several tests change AndroidUtils'
 * static state: appContext, the bound activity and the logging level. Every test rebuilds Evoland2
 * first, which binds AndroidUtils to the new game.
 */
package com.renvarel.hlmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.renvarel.evoland2.Evoland2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
    private Evoland2 game;

    @Before
    public void setUp() {
        // Built per test, so AndroidUtils.appActivity points at this game when each test starts.
        game = Robolectric.buildActivity(Evoland2.class).setup().get();
    }

    @Test
    public void documentPathsResolveUnderFilesDir() {
        String files = game.getFilesDir().getAbsolutePath();
        assertEquals(files, AndroidUtils.getDocumentPath());
        // A relative name is joined to the files dir, so "save/a.dat" becomes files +
        // "/save/a.dat"; an absolute path, as on the next line, comes back unchanged.
        assertEquals(files + File.separator + "save/a.dat", AndroidUtils.getDocumentPath("save/a.dat"));
        assertEquals("/tmp/a.dat", AndroidUtils.getDocumentPath("/tmp/a.dat"));
    }

    @Test
    public void versionAndBuildComeFromTheManifestOrQuestionMark() {
        // Expected to match the app's version name, version code and package id.
        assertEquals("2.1.1", AndroidUtils.getVersion());
        assertEquals("106", AndroidUtils.getBuildNumber());
        assertEquals("com.renvarel.evoland2.gameloft", AndroidUtils.getBundleIdentifier());

        // With appContext cleared, both lookups are expected to fall back to "?" instead of
        // throwing.
        AndroidUtils.appContext = null;
        assertEquals("?", AndroidUtils.getVersion());
        assertEquals("?", AndroidUtils.getBuildNumber());
    }

    @Test
    public void alertWindowIsBuiltOnTheUiThread() throws Exception {
        Thread gameThread = new Thread(() -> AndroidUtils.showNativeAlertWindow("Title", "Message", "Ok"));
        gameThread.start();
        gameThread.join();
        // The call ran on another thread and only posted the dialog's creation to the main looper,
        // so after join no dialog exists yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Running the posted work builds and shows the dialog with the title and message given.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
    }

    @Test
    public void safeAreaInsetsAreZeroWithoutCutout() {
        // With no display cutout, both the true and the false form give 0.
        assertEquals(0, AndroidUtils.getSafeAreaInsets(true));
        assertEquals(0, AndroidUtils.getSafeAreaInsets(false));

        // Before its decor view is attached to a window, an activity has no insets yet.
        AndroidUtils.init(Robolectric.buildActivity(Activity.class).create().get());
        assertEquals(0, AndroidUtils.getSafeAreaInsets(true));
    }

    @Test
    public void storePageFallsBackToTheWebWhenNoStoreApp() {
        // With checkActivities(true), startActivity throws ActivityNotFoundException when no
        // activity resolves the intent, so the result depends on the resolve infos added here.
        shadowOf(game.getApplication()).checkActivities(true);
        // At first only the web address resolves, so showStorePage is expected to open it.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(
                view("https://play.google.com/store/apps/details?id=com.renvarel.evoland2.gameloft"), handler());
        AndroidUtils.showStorePage();
        assertEquals("https://play.google.com/store/apps/details?id=com.renvarel.evoland2.gameloft",
                shadowOf(game).getNextStartedActivity().getDataString());

        // Once the market: address also resolves, showStorePage is expected to prefer it over the
        // web address.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(
                view("market://details?id=com.renvarel.evoland2.gameloft"), handler());
        AndroidUtils.showStorePage();
        assertEquals("market://details?id=com.renvarel.evoland2.gameloft",
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * Any ResolveInfo carrying an activityInfo marks an intent as resolvable; the package and
     * class names are arbitrary.
     */
    private static ResolveInfo handler() {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "Handler";
        return handler;
    }

    @Test
    public void gameThreadRunsJobsInOrderWithThoseTheyQueue() {
        List<String> ran = new ArrayList<>();
        // Jobs queued by runOnGameThread run only when runCallbacks is called, in queue order. A
        // job queued while the queue runs goes to the end, after "second", yet still runs in the
        // same runCallbacks call, which gives first, second, then queued by first.
        AndroidUtils.runOnGameThread(() -> {
            ran.add("first");
            AndroidUtils.runOnGameThread(() -> ran.add("queued by first"));
        });
        AndroidUtils.runOnGameThread(() -> ran.add("second"));

        AndroidUtils.runCallbacks();
        assertEquals(List.of("first", "second", "queued by first"), ran);
    }

    @Test
    public void logPrintsUpToTheLevelTakenAsAbsolute() {
        // The level -2 counts as 2, so a level-2 message prints and a level-3 one does not; at
        // level 0 even level 1 is dropped.
        AndroidUtils.setLoggingLevel(-2);
        AndroidUtils.log(2, "test", "shown");
        AndroidUtils.log(3, "test", "hidden");
        AndroidUtils.setLoggingLevel(0);
        AndroidUtils.log(1, "test", "hidden at 0");

        assertEquals(1, ShadowLog.getLogsForTag("test").size());
        // The single message that got through, at level 2, is expected to be written with
        // Log.DEBUG.
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("test").get(0).type);
        assertEquals("shown", ShadowLog.getLogsForTag("test").get(0).msg);
    }
}
