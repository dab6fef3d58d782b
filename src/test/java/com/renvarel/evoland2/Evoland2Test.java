/*
 * Builds Evoland2 through resume and checks the state it is expected to reach: bound as
 * AndroidUtils.appActivity, user-landscape orientation, immersive system UI flags and the window's
 * fullscreen flag. It then checks that onActivityResult binds AndroidUtils to the game again after
 * another activity took its place.
 */
package com.renvarel.evoland2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.renvarel.hlmobile.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Evoland2Test {

    @Test
    public void resumedGameIsFullScreenAndBindsAndroidUtils() {
        Evoland2 game = Robolectric.buildActivity(Evoland2.class).setup().get();

        assertSame(game, AndroidUtils.appActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, game.getRequestedOrientation());
        // assertEquals requires exactly these six flags, with no other flag set.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                game.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Binding a plain activity replaces the game in AndroidUtils, so the final assertSame
        // shows that onActivityResult restored the binding.
        AndroidUtils.init(Robolectric.buildActivity(Activity.class).get());
        game.onActivityResult(0, Activity.RESULT_OK, null);
        assertSame(game, AndroidUtils.appActivity);
    }
}
