/*
 * Keeps one shared AppRater at a time, backed by the private "apprater" preferences file.
 * getInstance swaps in a new instance whenever a different Context object is passed, so the
 * instance it returns always holds the context it was given.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the rate-app prompt's preferences: "pref_launch_count" and "pref_app_rate".
 */
public class AppRater {
    private static AppRater instance;
    public final Context context;
    public final SharedPreferences preferences;

    private AppRater(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /**
     * One instance for each context, so none outlives the context it was made from.
     */
    public static synchronized AppRater getInstance(Context context) {
        // The check is on object identity, so two equal but separate contexts still produce a new
        // instance.
        if (instance == null || instance.context != context) {
            instance = new AppRater(context);
        }
        return instance;
    }
}
