package com.melvenia.gurugranthsahibji;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * onCreate runs once per process before any activity; the static values below reset whenever the
 * process is restarted.
 */
public class GlobalVariables extends Application {
    public static String languageCode = "pa"; // This is the first language to load.
    public static int startupState = 0;
    public static boolean splashShown = false;
    public static String gurblipiFontPath = "fonts/gurblipi.ttf";
    public static String gurbaniFontPath =  "fonts/gurbanihindi.ttf";
    public static String englishFontPath = "fonts/RobotoRegularEnglish.ttf";
    public static Float textSize = 16f;
    /**
     * Theme resource passed to setTheme when no "Theme" preference is stored.
     */
    public static int defaultTheme= R.style.Theme_Brown;
    public static int defaultButtonBackground= R.drawable.button_style_blue;
    /**
     * Must stay a string that Color.parseColor accepts, because the activities parse it directly.
     */
    public static String defaultTextColor="#386b9c";
    public static String defaultPath="Path";

    @Override
    public void onCreate() {
        super.onCreate();

        /******** Remote configuration used for the update check ************/

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaults(R.xml.remoteconfig);
        // Fetch the configuration (at most every 120 seconds) and apply it once the fetch succeeded
        mFirebaseRemoteConfig.fetch(120).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                mFirebaseRemoteConfig.activateFetched();
            }
        });
    }
}
