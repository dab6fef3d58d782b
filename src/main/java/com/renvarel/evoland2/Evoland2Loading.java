package com.renvarel.evoland2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launch step: loads the native libraries, starts Evoland2, then finishes itself.
 */
public class Evoland2Loading extends AppCompatActivity {
    private static Evoland2Loading instance;
    static {
        System.loadLibrary("SDL2");
        System.loadLibrary("native-lib");
    }

    /**
     * Per instance only; a recreated activity starts again from false.
     */
    private boolean launched = false;

    // Maps the clicked view's id to a requested screen orientation.
    private static class OrientationListener implements View.OnClickListener {
        private Activity activity;

        public OrientationListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Any view id not listed below keeps plain landscape.
            int newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            switch (v.getId()) {
                case R.id.bestChoice:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case R.id.bottom:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case R.id.bounce:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case R.id.bounceStart:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                case R.id.blocking:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case R.id.bounceEnd:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case R.id.bounceBoth:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
            }
            activity.setRequestedOrientation(newOrientation);
        }
    }

    /**
     * Null until the first onCreate; after finish() it still holds the last instance.
     */
    public static Evoland2Loading getInstance() {
        return instance;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        instance = this;
        launchEvoland2();
    }

    /**
     * Later calls on the same instance return early. CLEAR_TOP closes anything above an existing
     * Evoland2 in the task instead of stacking a second copy.
     */
    public void launchEvoland2() {
        if (launched) {
            return;
        }
        Intent intent = new Intent(this, Evoland2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        launched = true;
        // Removed from the back stack, so Back from the game does not return here.
        finish();
    }
}
