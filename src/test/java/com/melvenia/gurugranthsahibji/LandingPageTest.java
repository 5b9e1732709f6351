/*
 * Tests the launch screen: the activity behind the launcher intent, the remote config values read
 * at app start, the update prompt and notification messages. serve writes a properties file into
 * the app's files directory and reruns Application.onCreate; the tests then read the values back
 * through FirebaseRemoteConfig.getInstance(). The start test also prints each screen's visible
 * text. Every check starts LandingPage afresh through AppTest.start and reads dialogs and started
 * intents through the shared helpers.
 */
package com.melvenia.gurugranthsahibji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LandingPageTest extends AppTest {
    /** Puts values on the remote config's server file, then starts the application again. */
    private void serve(String properties) throws IOException {
        // try-with-resources closes the writer, so the file is complete before onCreate runs.
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "remoteconfig.properties"))) {
            out.write(properties);
        }
        // idle() after the rerun lets any work posted by onCreate finish before the next start.
        app.onCreate();
        idle();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (TextView view : texts(screen.getWindow().getDecorView())) {
            // Skips hidden views and empty texts, so the output lists only what a user would read.
            if (view.isShown() && view.getText().length() > 0) {
                System.out.println(view.getText());
            }
        }
    }

    /** The start, and the README's start command: it prints what the screens show. */
    @Test
    public void start() throws Exception {
        // The launcher activity is looked up from the package rather than named, so the test
        // follows whichever class the package launches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity landing = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        print(landing);
        TextView name = landing.findViewById(R.id.textView1);
        assertEquals(app.getString(R.string.app_name_Gurmukhi), name.getText().toString());
        // assertNotSame only checks that the title's typeface is not the default Typeface object.
        assertNotSame(Typeface.DEFAULT, name.getTypeface());
        TextView line = landing.findViewById(R.id.textView5);
        // The colour animation has started from its first colour.
        assertEquals(0xFFFF3333, line.getCurrentTextColor());

        View screen = landing.findViewById(R.id.RL);
        // A down and an up at (10, 10) on the root layout form a tap, which must make the landing
        // page start MainActivity and finish.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // opened returns the intent LandingPage started, and MainActivity is started with that
        // same intent and its extras.
        MainActivity main = start(MainActivity.class, opened(landing, MainActivity.class));
        print(main);
        assertEquals(0, main.viewPager.getCurrentItem());
        TextView page = main.viewPager.findViewWithTag("myview0").findViewById(R.id.page1_data);
        assertTrue(page.getText().toString().startsWith("ਅੰਗ 1 ਪੰਕਤੀ 1\n"));
    }

    /** Defaults from res/xml/remoteconfig.xml, then the fetched values once activated. */
    @Test
    public void remoteConfigAtAppStart() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Before serve runs, the value comes from the defaults.
        assertEquals("1.0.1", config.getString("gurugranthsahibji_current_version"));
        serve("gurugranthsahibji_current_version=2.0\n");
        // getInstance is called again after serve, so the read uses the instance as it stands
        // after the rerun onCreate.
        config = FirebaseRemoteConfig.getInstance();
        assertEquals("2.0", config.getString("gurugranthsahibji_current_version"));
        // The store URL was not served, so it still comes from the defaults while the served
        // version replaces its own default.
        assertTrue(config.getString("gurugranthsahibji_update_store_url").endsWith("id=com.melvenia.gurugranthsahibji"));
    }

    /** The prompt shows only when the flag is true and the versions differ; Update Now opens the store. */
    @Test
    public void updatePrompt() throws Exception {
        // These three starts must show no dialog: the defaults, the flag true with the default
        // version, and a non-true flag with a different version.
        start(LandingPage.class);
        serve("gurugranthsahibji_update_required=true\n");
        start(LandingPage.class);
        serve("gurugranthsahibji_update_required=nonsense\ngurugranthsahibji_current_version=1.0.2\n");
        start(LandingPage.class);
        assertEquals(0, dialogsShown());

        // The backslash escapes the colon in properties syntax, and the store intent must carry
        // the URL without it.
        serve("gurugranthsahibji_update_required=true\ngurugranthsahibji_current_version=1.0.2\n"
                + "gurugranthsahibji_update_store_url=https\\://example.org/store\n");
        start(LandingPage.class);
        AlertDialog prompt = (AlertDialog) dialog();
        assertEquals("New update available!", ((TextView) shadowOf(prompt).getCustomTitleView()).getText().toString());
        // The positive button must start an ACTION_VIEW intent with the served URL.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://example.org/store", store.getDataString());
    }

    /** A message in the extras shows; a stored one shows once and is cleared. */
    @Test
    public void notificationMessage() {
        // The title and body extras on the launch intent become the dialog's title and message.
        start(LandingPage.class, new Intent(app, LandingPage.class).putExtra("title", "Hukam").putExtra("body", "Today"));
        assertEquals("Hukam", shadowOf((AlertDialog) dialog()).getTitle().toString());
        assertEquals("Today", shadowOf((AlertDialog) dialog()).getMessage().toString());

        // commit() writes synchronously, so both values are stored before LandingPage starts.
        prefs().edit().putString("MessageTitle", "Stored").putString("MessageBody", "Body").commit();
        start(LandingPage.class);
        assertEquals("Stored", shadowOf((AlertDialog) dialog()).getTitle().toString());
        // After showing, both keys hold empty strings rather than being removed, so the null
        // default is not what comes back.
        assertEquals("", prefs().getString("MessageTitle", null));
        assertEquals("", prefs().getString("MessageBody", null));
        // A further start adds no dialog, because the stored title and body are now empty.
        int shown = dialogsShown();
        start(LandingPage.class);
        assertEquals(shown, dialogsShown());
    }
}
