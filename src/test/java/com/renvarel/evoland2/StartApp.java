/*
 * Launches the app the way a launcher would, under Robolectric. It resolves the package's
 * MAIN/LAUNCHER activity from the manifest, creates it and reads the intent it starts. It then
 * builds Evoland2 with that intent through resume and prints the orientation and full-screen state
 * the game ends up in. Nothing is asserted: a failing step shows as an exception, and the printed
 * lines are the result.
 */
package com.renvarel.evoland2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn -q test -Dtest=StartApp): starts the app under Robolectric from the
 * manifest's launcher and follows it into the game activity, printing each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when the manifest names no launcher for this package, and the
        // next line then throws NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        System.out.println("launcher: " + launcher.activityInfo.name);

        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // Only create() is run, so the launcher must already have started the game during onCreate
        // for the next line to find a start.
        Activity loading = Robolectric.buildActivity(launcherClass, main).create().get();
        Intent started = shadowOf(loading).getNextStartedActivity();
        System.out.println("started: " + started.getComponent().getClassName()
                + ", flags 0x" + Integer.toHexString(started.getFlags())
                + ", launcher finishing: " + loading.isFinishing());

        Evoland2 game = Robolectric.buildActivity(Evoland2.class, started).create().start().resume().get();
        // Focus is given by hand because create, start and resume do not deliver it, and the state
        // printed next is the one after focus.
        game.onWindowFocusChanged(true);
        System.out.println("game requested orientation: " + game.getRequestedOrientation());
        System.out.println("game fullscreen flag: "
                + ((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
        // Printed in hex so the value can be matched against the View.SYSTEM_UI_FLAG_* constants.
        System.out.println("game system UI flags: 0x"
                + Integer.toHexString(game.getWindow().getDecorView().getSystemUiVisibility()));
    }
}
