/*
 * Static entry points for sign-in, cloud saves and achievements, all of which do nothing. Every
 * query returns false, and init only ever sets isInit to false, so IsInit always reports false.
 */
package com.renvarel.evoland2;

import android.content.Intent;

public class GooglePlay {
    private static boolean isInit;

    public static boolean IsInit() {
        return isInit;
    }

    public static void init(boolean isHD) { isInit = false; }
    public static boolean hasSave(String fileName) { return false; }
    public static boolean isSignedIn() { return false; }
    public static void receiveSave(String fileName) {}
    public static void sendSave(String saveFileName, String saveDescription) {}
    public static void showAchievementView() {}
    public static void signInSilently() {}
    public static void unlockAchievement(String achievementName, int current, int final_) {}
    public static void toggleConnection() {}
    public static void onActivityResult(int requestCode, int responseCode, Intent intent) {}
}
