/*
 * Runs the game in an SDL activity whose main native library is libnative-lib.so, and keeps its
 * window in landscape, immersive full-screen mode. AndroidUtils.init is passed this activity on
 * create, on resume and after an activity result. setFullScreen is reapplied on resume and on
 * every focus change, because the system can bring the bars back while the window is away.
 */
package com.renvarel.evoland2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.renvarel.hlmobile.AndroidUtils;
import com.renvarel.hlmobile.Assets;

import java.util.ArrayList;

import org.libsdl.app.SDLActivity;

public class Evoland2 extends SDLActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Assets.init(this,
                new ArrayList<String>(),
                new ArrayList<String>());
        AndroidUtils.init(this);
    }

    private void setFullScreen() {
        // USER_LANDSCAPE follows the sensor between the two landscape sides unless the user has
        // locked rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);

        final int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        setWindowStyle(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AndroidUtils.init(this);

        setFullScreen();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        AndroidUtils.init(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setFullScreen();
    }

    /**
     * Must match the library that Evoland2Loading loads as native-lib, since the system adds the
     * lib prefix and .so suffix to that name.
     */
    @Override
    protected String getMainSharedObject() {
        return "libnative-lib.so";
    }
}
