/*
 * Drives the shared top menu from each screen: the language and theme sheets, share, rate us and
 * more apps, and the routes between screens. It also checks the colours and back behaviour of
 * AboutApp, AboutUs, feedback and privacypolicy. Items are picked through AppTest.menu on the
 * screen's toolbar; the test then reads the latest dialog, the stored preferences and the next
 * started intent. Store and browser apps are simulated by registering fake activities with intent
 * filters on the shadow package manager.
 */
package com.melvenia.gurugranthsahibji;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {
    /**
     * Lists a dialog's visible texts in view-tree order, so a row the sheet hides drops out of the
     * comparison.
     */
    private static List<String> rows(Dialog sheet) {
        List<String> shown = new ArrayList<>();
        for (TextView view : texts(sheet.getWindow().getDecorView())) {
            if (view.isShown()) {
                shown.add(view.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void language() {
        MainActivity main = start(MainActivity.class);
        menu(main, R.id.language);
        Dialog sheet = dialog();
        assertEquals(Arrays.asList("Choose Language", "Selected language will be applied to paath",
                "ਗੁਰਮੁਖੀ", "हिंदी", "English", "Cancel"), rows(sheet));
        // Picking a row must close the sheet, store the language code and restart MainActivity.
        text(sheet, "English").performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals("en", prefs().getString("Language", null));
        opened(main, MainActivity.class);
    }

    @Test
    public void theme() {
        // Night mode is turned on first to show that picking a theme sets it back to "No".
        prefs().edit().putString("NightMode", "Yes").commit();
        AboutUs about = start(AboutUs.class);
        menu(about, R.id.theme);
        Dialog sheet = dialog();
        assertEquals(Arrays.asList("Choose Theme", "Selected theme will be applied to the app",
                "Brown", "Orange", "Voilet", "Blue", "Green", "Cancel"), rows(sheet));
        text(sheet, "Green").performClick();
        idle();
        // One theme choice writes five keys together: style, button drawable, text colour, theme
        // name and night mode.
        assertEquals(R.style.Theme_Green, prefs().getInt("Theme", 0));
        assertEquals(R.drawable.button_style_green, prefs().getInt("ButtonDrawable", 0));
        assertEquals("#427970", prefs().getString("txtViewTextColor", null));
        assertEquals("Green", prefs().getString("SelectedTheme", null));
        assertEquals("No", prefs().getString("NightMode", null));
        assertEquals("You selected Green theme", ShadowToast.getTextOfLatestToast());
        // opened checks that AboutUs itself finished after starting MainActivity.
        opened(about, MainActivity.class);
    }

    @Test
    public void share() {
        MainActivity main = start(MainActivity.class);
        menu(main, R.id.share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser; the inner ACTION_SEND carries the plain text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melvenia.gurugranthsahibji"));
        // Share leaves the screen open, unlike the items that change settings.
        assertFalse(main.isFinishing());
    }

    /** Without a store app the web addresses open; with one, rate us opens the store. */
    @Test
    public void rateUsAndMoreApps() {
        // checkActivities(true) makes startActivity fail for intents that no registered activity
        // handles, so which URI the app uses depends on the fake apps registered next.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // At first only an https handler exists, so rate us and more apps must open web addresses.
        handles(packages, "browser", "https");
        MainActivity main = start(MainActivity.class);
        menu(main, R.id.rateus);
        assertEquals("https://play.google.com/store/apps/details?id=com.melvenia.gurugranthsahibji", next().getDataString());
        menu(main, R.id.moreapps);
        assertEquals("https://play.google.com/store/search?q=sample+developer&c=apps", next().getDataString());
        // Once a market handler exists, rate us must switch to the market URI.
        handles(packages, "store", "market");
        menu(main, R.id.rateus);
        assertEquals("market://details?id=com.melvenia.gurugranthsahibji", next().getDataString());
        assertFalse(main.isFinishing());
    }

    private static void handles(ShadowPackageManager packages, String name, String scheme) {
        // The fake app's component is built from the name, for example org.example.store with
        // activity org.example.store.Main for "store".
        ComponentName app = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        packages.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed for the filter to match the implicit intents passed to
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        try {
            packages.addIntentFilterForActivity(app, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Each screen's menu opens the screen it names and closes the one it is on. */
    @Test
    public void screens() {
        // Each row is the starting screen, the menu item id and the expected screen; the rows
        // chain from MainActivity back round to MainActivity.
        Object[][] routes = {{MainActivity.class, R.id.aboutus, AboutUs.class},
                {AboutUs.class, R.id.aboutapp, AboutApp.class}, {AboutApp.class, R.id.feedback, feedback.class},
                {feedback.class, R.id.privacypolicy, privacypolicy.class}, {privacypolicy.class, R.id.home, MainActivity.class}};
        for (Object[] route : routes) {
            // asSubclass turns the raw Class from the array into a Class of Activity, as start
            // requires.
            Activity from = start(((Class<?>) route[0]).asSubclass(Activity.class));
            menu(from, (Integer) route[1]);
            opened(from, (Class<?>) route[2]);
        }
    }

    private void backOpensTheAngs(Activity screen) {
        // Calls onBackPressed directly, and every screen checked here must then start MainActivity
        // and finish.
        screen.onBackPressed();
        opened(screen, MainActivity.class);
    }

    private static boolean goShown(Activity screen) {
        // Reads the go item's visibility from the menu the screen placed on its toolbar.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.go).isVisible();
    }

    @Test
    public void aboutApp() {
        // A stored text colour is set before start, so AboutApp's first text can be checked
        // against it.
        prefs().edit().putString("txtViewTextColor", "#996ad0").commit();
        AboutApp about = start(AboutApp.class);
        assertEquals("1.0.1", ((TextView) about.findViewById(R.id.txt2)).getText().toString());
        assertEquals(Color.parseColor("#996ad0"), ((TextView) about.findViewById(R.id.txt1)).getCurrentTextColor());
        assertFalse(goShown(about));
        backOpensTheAngs(about);
        prefs().edit().putString("NightMode", "Yes").commit();
        // Once night mode is stored, a fresh AboutApp shows its third text in white.
        assertEquals(Color.WHITE, ((TextView) start(AboutApp.class).findViewById(R.id.txt3)).getCurrentTextColor());
    }

    @Test
    public void aboutUs() {
        AboutUs about = start(AboutUs.class);
        // With no stored colour, the body uses GlobalVariables.defaultTextColor and the title
        // black.
        assertEquals(Color.parseColor(GlobalVariables.defaultTextColor), ((TextView) about.findViewById(R.id.txtView)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) about.findViewById(R.id.txtTitle)).getCurrentTextColor());
        backOpensTheAngs(about);
        prefs().edit().putString("NightMode", "Yes").commit();
        about = start(AboutUs.class);
        assertEquals(app.getColor(R.color.offWhite), ((TextView) about.findViewById(R.id.txtView)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) about.findViewById(R.id.txtTitle)).getCurrentTextColor());
    }

    @Test
    public void feedback() {
        feedback screen = start(feedback.class);
        assertFalse(goShown(screen));
        EditText message = screen.findViewById(R.id.txtMessage);
        // Send with an empty field must set the field's error and start nothing, which next()
        // returning null confirms.
        screen.findViewById(R.id.btnSend).performClick();
        assertEquals(app.getString(R.string.feedback_empty), message.getError().toString());
        assertNull(next());
        message.setText("Thank you");
        screen.findViewById(R.id.btnSend).performClick();
        // The started intent is the chooser, so the mail intent is read from its EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Thank you", mail.getStringExtra(Intent.EXTRA_TEXT));
        backOpensTheAngs(screen);
    }

    @Test
    public void privacyPolicy() {
        privacypolicy screen = start(privacypolicy.class);
        // The body shows the privacypolicy_text string unchanged.
        assertEquals(app.getString(R.string.privacypolicy_text), ((TextView) screen.findViewById(R.id.txtView)).getText().toString());
        assertFalse(goShown(screen));
        backOpensTheAngs(screen);
    }
}
