/*
 * Plays vibration waveforms, either from caller-supplied timing and amplitude arrays or from one
 * of four preset samples picked by an int code. Each request first checks availability, which
 * lazily fetches the system Vibrator through AndroidUtils.appContext, so AndroidUtils.init must
 * have run. HapticSample clamps its data into ranges VibrationEffect.createWaveform accepts before
 * building the effect.
 */
package com.renvarel.hlmobile;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class Haptic {

    public static final int DEFAULT_SAMPLE_VALUE = 1;
    public static final int WAVE_UP_DOWN_SAMPLE_VALUE = 2;
    public static final int WAVE_UP_SAMPLE_VALUE = 3;
    public static final int WAVE_DOWN_SAMPLE_VALUE = 4;

    /**
     * One 500 ms segment at amplitude -1, the platform's default amplitude, played once.
     */
    private static HapticSample DEFAULT_SAMPLE = new HapticSample(
            new long[]{500},
            new int[]{-1},
            -1
    );

    /**
     * Six segments totalling 950 ms whose strength rises from 50 to 200 and falls back
     * symmetrically.
     */
    private static HapticSample WAVE_UP_DOWN_SAMPLE = new HapticSample(
            new long[]{100, 150, 225, 225, 150, 100},
            new int[]{50, 100, 200, 200, 100, 50},
            -1
    );

    private static HapticSample WAVE_UP_SAMPLE = new HapticSample(
            new long[]{100, 100, 125, 125, 125, 125},
            new int[]{50, 100, 150, 200, 225, 255},
            -1
    );

    private static HapticSample WAVE_DOWN_SAMPLE = new HapticSample(
            new long[]{100, 100, 125, 125, 125, 125},
            new int[]{255, 225, 200, 150, 100, 50},
            -1
    );

    public static class HapticSample {
        public long[] timings;
        /** value between 0->255 * */
        public int[] amplitudes;
        public int	 repeat;

        public HapticSample(long[] timings, int[] amplitudes, int repeat) {
            this.timings = timings;
            this.amplitudes = amplitudes;
            this.repeat = repeat;
        }

        /**
         * Sanitizing edits the arrays in place, so the caller's arrays and the shared presets are
         * changed; repeating it changes nothing further since fixed values stay fixed.
         */
        public VibrationEffect toVibrationEffect() {
            // sanitize
            for (int i = 0; i < timings.length; i++) {
                if (timings[i] == 0) {
                    timings[i] = 100;
                }
            }

            for (int i = 0; i < amplitudes.length; i++) {
                // Values above 255 become -1, which createWaveform takes as the device's default
                // amplitude.
                if (amplitudes[i] > 255) {
                    amplitudes[i] = -1;
                }
            }

            // repeat is an index into the waveform, with -1 meaning play once: anything below -1
            // becomes -1, and an index past either array, e.g. 6 for six entries, becomes 0,
            // looping from the start.
            if (repeat < -1) {
                repeat = -1;
            } else if (repeat >= amplitudes.length || repeat >= timings.length) {
                repeat = 0;
            }

            // create effect
            return VibrationEffect.createWaveform(timings, amplitudes, repeat);
        }
    }


    static Vibrator vibrator;

    public static void initHapticEngine() {
        vibrator = (Vibrator) AndroidUtils.appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static boolean isHapticEngineAvailable() {
        if (vibrator == null) {
            initHapticEngine();
        }

        if (vibrator == null) {
            return false;
        }

        // Needs API 26 for VibrationEffect and amplitude control on the device, because every
        // effect here carries explicit amplitudes.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasVibrator() && vibrator.hasAmplitudeControl();
    }

    public static void startVibration(long[] timings, int[] amplitudes, int repeat) {
        if (!isHapticEngineAvailable()) {
            return;
        }

        HapticSample sample = new HapticSample(timings, amplitudes, repeat);
        vibrator.vibrate(sample.toVibrationEffect());
    }

    public static void startVibrationSample(int sampleValue) {
        if (!isHapticEngineAvailable()) {
            return;
        }

        VibrationEffect effect;
        // Any unknown code, such as 0 or 5, plays the default sample.
        switch (sampleValue) {
            case WAVE_UP_SAMPLE_VALUE:
                effect = WAVE_UP_SAMPLE.toVibrationEffect();
                break;
            case WAVE_DOWN_SAMPLE_VALUE:
                effect = WAVE_DOWN_SAMPLE.toVibrationEffect();
                break;
            case WAVE_UP_DOWN_SAMPLE_VALUE:
                effect = WAVE_UP_DOWN_SAMPLE.toVibrationEffect();
                break;
            case DEFAULT_SAMPLE_VALUE:
            default:
                effect = DEFAULT_SAMPLE.toVibrationEffect();
        }

        vibrator.vibrate(effect);
    }

    public static void stopVibration() {
    if (!isHapticEngineAvailable()) {
            return;
        }
        vibrator.cancel();
    }
}
