package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Stand-in for SDL's Java activity (not served by a registry): a plain Activity that, as the real
 * host does, loads SDL2 and then the main shared object that the subclass names. It starts no
 * native main loop and makes no surface.
 */
public abstract class SDLActivity extends Activity {

    /**
     * File name of the game's library, such as "libmain.so".
     */
    protected abstract String getMainSharedObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("SDL2");
        String library = getMainSharedObject();
        // "libX.so" is loaded as "X".
        System.loadLibrary(library.substring("lib".length(), library.length() - ".so".length()));
    }

    /**
     * Sets or clears the window's fullscreen flag.
     */
    public void setWindowStyle(boolean fullscreen) {
        // The flag changes at once on the calling thread, whereas SDL's own setWindowStyle is
        // static and posts a command to its UI thread.
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
