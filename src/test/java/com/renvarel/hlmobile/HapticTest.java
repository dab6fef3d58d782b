/*
 * Checks Haptic against Robolectric's vibrator shadow for a built Evoland2. Samples are expected
 * to play only when the vibrator reports amplitude control, and a known and an unknown sample id
 * must each give a set pattern. stopVibration must cancel. HapticSample must correct bad timings,
 * amplitudes and repeat index when turned into a VibrationEffect.
 */
package com.renvarel.hlmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.renvarel.evoland2.Evoland2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class HapticTest {
    private ShadowVibrator vibrator;

    @Before
    public void setUp() {
        Evoland2 game = Robolectric.buildActivity(Evoland2.class).setup().get();
        // Haptic.vibrator is static, so it is cleared here to keep no vibrator from an earlier
        // test.
        Haptic.vibrator = null;
        vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void samplesPlayOnlyWithAmplitudeControl() {
        vibrator.setHasAmplitudeControl(false);
        // Without amplitude control the haptic engine counts as unavailable, and playing a sample
        // leaves the vibrator idle.
        assertFalse(Haptic.isHapticEngineAvailable());
        Haptic.startVibrationSample(Haptic.WAVE_UP_SAMPLE_VALUE);
        assertFalse(vibrator.isVibrating());

        vibrator.setHasAmplitudeControl(true);
        assertTrue(Haptic.isHapticEngineAvailable());
        Haptic.startVibrationSample(Haptic.WAVE_UP_SAMPLE_VALUE);
        assertArrayEquals(new long[]{100, 100, 125, 125, 125, 125}, vibrator.getPattern());
        // Sample id 99 is expected to give a single 500 ms pattern.
        Haptic.startVibrationSample(99);
        assertArrayEquals(new long[]{500}, vibrator.getPattern());

        Haptic.stopVibration();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void waveformsAreSanitized() {
        // Turning the sample into an effect rewrites its own arrays. The 0 ms timing becomes 100,
        // amplitude 300, above the 0–255 range, becomes -1, 255 is kept, and repeat -5 becomes -1.
        Haptic.HapticSample sample = new Haptic.HapticSample(new long[]{0, 50}, new int[]{300, 255}, -5);
        sample.toVibrationEffect();
        assertArrayEquals(new long[]{100, 50}, sample.timings);
        assertArrayEquals(new int[]{-1, 255}, sample.amplitudes);
        assertEquals(-1, sample.repeat);

        // With two timings the last index is 1, so repeat 2 is out of range and is reset to 0.
        sample.repeat = 2;
        sample.toVibrationEffect();
        assertEquals(0, sample.repeat);
    }
}
