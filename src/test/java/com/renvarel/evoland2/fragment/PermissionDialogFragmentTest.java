/*
 * Shows PermissionDialogFragment over a running Evoland2 and checks its dialog. The message must
 * be the text given to newInstance, and the negative button must be labelled with
 * R.string.closeApp. Clicking the positive button must make the activity request the named
 * permission under the request code passed to newInstance.
 */
package com.renvarel.evoland2.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.renvarel.evoland2.Evoland2;
import com.renvarel.evoland2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The negative button and cancelling end the process, so they are not clicked here.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogFragmentTest {

    @Test
    public void okRequestsThePermissionWithItsCode() {
        Evoland2 game = Robolectric.buildActivity(Evoland2.class).setup().get();
        PermissionDialogFragment.newInstance(7, Manifest.permission.CAMERA, "The camera takes the photo.")
                .show(game.getFragmentManager(), "permission");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The camera takes the photo.", shadowOf(dialog).getMessage());
        assertEquals(game.getString(R.string.closeApp), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted before the shadow's permission request is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        // The request must hold exactly the one permission named in newInstance.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
    }
}
