/*
 * Tests reading in MainActivity: paging through Angs, path and meaning mode, text size, night
 * mode, full screen, go to Ang, the rate-app prompt, back and the ad banner. Bottom toolbar items
 * are picked by title through tool and top menu items through AppTest.menu. Results are read from
 * the stored preferences, the current page's text view and the next started intent. Settings that
 * take effect after a restart are checked by starting MainActivity again.
 */
package com.melvenia.gurugranthsahibji;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

import app.menu.AppRater;
import app.menu.GoToPageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingTest extends AppTest {
    private static TextView page(MainActivity main) {
        // Pager pages are tagged "myview" plus their position, so the current item's tag finds the
        // page on screen.
        return main.viewPager.findViewWithTag("myview" + main.viewPager.getCurrentItem()).findViewById(R.id.page1_data);
    }

    /** Clicks the bottom toolbar's item with that title. */
    private static void tool(MainActivity main, String title) {
        Menu menu = main.bottomToolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles must match exactly, and every matching item is performed.
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
            }
        }
        idle();
    }

    private static String customTitle(AlertDialog dialog) {
        // The dialogs put their title in a custom title view, so that view's text is read instead
        // of the plain title.
        return ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void readTheAngs() {
        // A stored page of 1 must open the pager at item 1, which shows Ang 2.
        prefs().edit().putString("Language", "en").putInt("PageNumberGranthSahib", 1).commit();
        MainActivity main = start(MainActivity.class);
        // One page for each of the 1430 Angs.
        assertEquals(1430, main.viewPager.getAdapter().getCount());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Ang 2 line 1\nAng 2 line 2\nAng 2 line 3\n", page(main).getText().toString());
        // Moving to item 2 must store 2 as the page number.
        main.viewPager.setCurrentItem(2);
        idle();
        assertEquals(2, prefs().getInt("PageNumberGranthSahib", -1));
        assertEquals("Ang 3 line 1\nAng 3 line 2\nAng 3 line 3\n", page(main).getText().toString());
    }

    @Test
    public void pathAndMeaning() {
        MainActivity main = start(MainActivity.class);
        // Switching mode stores pathType and restarts MainActivity, so the new text is read from a
        // fresh start.
        tool(main, "Meaning");
        assertEquals("Meaning", prefs().getString("pathType", null));
        opened(main, MainActivity.class);
        main = start(MainActivity.class);
        // Meaning mode keeps the language column for the lines, Gurmukhi by default, and adds the
        // meaning after a blank line.
        assertTrue(page(main).getText().toString().startsWith("ਅੰਗ 1 ਪੰਕਤੀ 1\n\nSample meaning of Ang 1 line 1\n\n"));
        tool(main, "Meaning");
        // A second tap switches back to Path.
        assertEquals("Path", prefs().getString("pathType", null));
    }

    @Test
    public void textSizeMovesByTwo() {
        MainActivity main = start(MainActivity.class);
        tool(main, "ZoomIn");
        // From no stored size, one ZoomIn gives 18, so the starting size is 16; two ZoomOut steps
        // then give 14.
        assertEquals(18f, prefs().getFloat("fontsize", 0), 0);
        assertEquals(18f, page(main).getTextSize(), 0);
        tool(main, "ZoomOut");
        tool(main, "ZoomOut");
        assertEquals(14f, prefs().getFloat("fontsize", 0), 0);
        assertEquals(14f, page(main).getTextSize(), 0);
    }

    /** The size stops at 50 and 14, and the item that would pass the end is disabled there. */
    @Test
    public void textSizeEnds() {
        // Starting at 48, one ZoomIn reaches 50 and disables item 1, ZoomIn; a second tap leaves
        // the size at 50.
        prefs().edit().putFloat("fontsize", 48f).commit();
        MainActivity main = start(MainActivity.class);
        Menu menu = main.bottomToolbar.getMenu();
        tool(main, "ZoomIn");
        assertEquals(50f, prefs().getFloat("fontsize", 0), 0);
        assertFalse(menu.getItem(1).isEnabled());
        tool(main, "ZoomIn");
        assertEquals(50f, prefs().getFloat("fontsize", 0), 0);
        // A fresh start at 50 must also come up with ZoomIn disabled.
        assertFalse(start(MainActivity.class).bottomToolbar.getMenu().getItem(1).isEnabled());

        // At 16, one ZoomOut reaches 14, which disables item 2, ZoomOut, and enables ZoomIn again.
        prefs().edit().putFloat("fontsize", 16f).commit();
        main = start(MainActivity.class);
        menu = main.bottomToolbar.getMenu();
        tool(main, "ZoomOut");
        assertEquals(14f, prefs().getFloat("fontsize", 0), 0);
        assertFalse(menu.getItem(2).isEnabled());
        assertTrue(menu.getItem(1).isEnabled());
        assertFalse(start(MainActivity.class).bottomToolbar.getMenu().getItem(2).isEnabled());
    }

    /** The dialog offers the other mode; Yes stores its theme, button and colour together. */
    @Test
    public void nightMode() {
        MainActivity main = start(MainActivity.class);
        // The title depends on the current mode: NightMode_Title while night mode is off,
        // NightMode_Title1 while it is on.
        tool(main, "NightMode");
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals(app.getString(R.string.NightMode_Title), customTitle(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Yes in day mode stores the dark set of theme, button, colour and name, and restarts
        // MainActivity.
        assertNightMode("Yes", R.style.Theme_DarkMode, R.drawable.button_style_darkmode, "#778899", "DarkMode");
        opened(main, MainActivity.class);

        main = start(MainActivity.class);
        tool(main, "NightMode");
        dialog = (AlertDialog) dialog();
        assertEquals(app.getString(R.string.NightMode_Title1), customTitle(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Leaving night mode stores the Blue set.
        assertNightMode("No", R.style.Theme_Blue, R.drawable.button_style_blue, "#386b9c", "Blue");
    }

    private void assertNightMode(String nightMode, int theme, int button, String colour, String name) {
        SharedPreferences prefs = prefs();
        assertEquals(nightMode, prefs.getString("NightMode", null));
        assertEquals(theme, prefs.getInt("Theme", 0));
        assertEquals(button, prefs.getInt("ButtonDrawable", 0));
        assertEquals(colour, prefs.getString("txtViewTextColor", null));
        assertEquals(name, prefs.getString("SelectedTheme", null));
    }

    @Test
    public void fullScreen() {
        MainActivity main = start(MainActivity.class);
        // The four bars must hide together in full screen, while the floating button appears to
        // bring them back.
        View[] bars = {main.appBarLayout, main.tabLayout, main.bottomToolbar, main.adView};
        tool(main, "FullScreen");
        for (View bar : bars) {
            assertEquals(View.INVISIBLE, bar.getVisibility());
        }
        assertEquals(View.VISIBLE, main.fab.getVisibility());
        main.fab.performClick();
        for (View bar : bars) {
            assertEquals(View.VISIBLE, bar.getVisibility());
        }
        assertEquals(View.INVISIBLE, main.fab.getVisibility());
    }

    private GoToPageFragment goTo(MainActivity main) {
        menu(main, R.id.go);
        // The go item shows GoToPageFragment as a dialog fragment under the tag "dialog".
        return (GoToPageFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void goToAng() {
        MainActivity main = start(MainActivity.class);
        GoToPageFragment go = goTo(main);
        ((EditText) go.getView().findViewById(R.id.txtgoto)).setText("5");
        go.getView().findViewById(R.id.btnGO).performClick();
        // Ang 5 is stored as page 4, since pages count from zero, and MainActivity restarts on it.
        assertEquals(4, prefs().getInt("PageNumberGranthSahib", -1));
        opened(main, MainActivity.class);
        assertEquals(4, start(MainActivity.class).viewPager.getCurrentItem());
    }

    /** Empty and out-of-range input show their errors, from the button and on leaving the field. */
    @Test
    public void goToAngErrors() {
        GoToPageFragment go = goTo(start(MainActivity.class));
        EditText field = go.getView().findViewById(R.id.txtgoto);
        TextInputLayout layout = go.getView().findViewById(R.id.txtInputLayoutgoto);
        // Each row is an input and its expected error: empty, not a number, below 1 and above
        // 1430.
        String[][] cases = {{"", "Enter Ang Number"}, {"1a", "Enter Ang Number between 1 to 1430"},
                {"0", "Enter Ang Number between 1 to 1430"}, {"1431", "Enter Ang Number between 1 to 1430"}};
        for (String[] input : cases) {
            field.setText(input[0]);
            go.getView().findViewById(R.id.btnGO).performClick();
            assertEquals(input[1], layout.getError().toString());
            // Clearing the error between the two checks proves that leaving the field sets it
            // again by itself.
            layout.setError("");
            field.setText(input[0]);
            // Calls the field's focus listener with hasFocus false, as happens when the user
            // leaves the field.
            field.getOnFocusChangeListener().onFocusChange(field, false);
            assertEquals(input[1], layout.getError().toString());
        }
        // None of the rejected inputs started an activity.
        assertNull(next());
        // Both ends of the range are accepted and stored counting from zero: 1 as 0 and 1430 as
        // 1429.
        for (String ang : new String[] {"1", "1430"}) {
            field.setText(ang);
            go.getView().findViewById(R.id.btnGO).performClick();
            assertEquals(Integer.parseInt(ang) - 1, prefs().getInt("PageNumberGranthSahib", -1));
        }
    }

    private SharedPreferences rater() {
        // Opens the rate-app preferences through AppRater with the application as the context.
        return AppRater.getInstance(app).preferences;
    }

    @Test
    public void rateAppPrompt() {
        // A stored count of 4 makes this start the fifth launch, which shows the prompt.
        rater().edit().putInt("pref_launch_count", 4).commit();
        start(MainActivity.class);
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals(app.getString(R.string.rate_app_title), customTitle(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Rate now must open the market URI and store pref_app_rate as false.
        assertEquals("market://details?id=com.melvenia.gurugranthsahibji", next().getDataString());
        assertFalse(rater().getBoolean("pref_app_rate", true));
    }

    /** Shown on the listed launch counts only; Ask later starts the count again. */
    @Test
    public void rateAppPromptCounts() {
        int shown = 0;
        // From an empty count, starts 1 to 15 each add one; the prompt shows only at 5 and 15, so
        // dialogsShown ends at 2.
        for (int count = 1; count <= 15; count++) {
            start(MainActivity.class);
            assertEquals(count, rater().getInt("pref_launch_count", 0));
            if (count == 5 || count == 15) {
                shown++;
            }
            assertEquals(shown, dialogsShown());
        }
        // The neutral button, Ask later, must remove pref_launch_count altogether.
        click((AlertDialog) dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(rater().contains("pref_launch_count"));
    }

    @Test
    public void backFromTheAngs() {
        MainActivity main = start(MainActivity.class);
        // With splashShown true, back must open LandingPage, keep MainActivity open and clear the
        // flag.
        GlobalVariables.splashShown = true;
        main.onBackPressed();
        assertEquals(LandingPage.class.getName(), next().getComponent().getClassName());
        assertFalse(main.isFinishing());
        assertFalse(GlobalVariables.splashShown);

        // With ads filling, back must open LandingPage and also finish MainActivity.
        AdRequest.fills = true;
        main = start(MainActivity.class);
        main.onBackPressed();
        opened(main, LandingPage.class);
    }

    /** The banner shows when an ad loads, with the bottom bar raised over it while online. */
    @Test
    public void banner() {
        MainActivity main = start(MainActivity.class);
        // Without a fill the banner is GONE.
        assertEquals(View.GONE, main.adView.getVisibility());

        AdRequest.fills = true;
        main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        // With an ad loaded, the bottom toolbar's layout must get a bottom margin of 150.
        assertEquals(150, margin(main));

        // With no active network the margin must stay 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, margin(start(MainActivity.class)));
    }

    private static int margin(MainActivity main) {
        // Reads the bottom margin of the layout that holds the bottom toolbar.
        return ((ViewGroup.MarginLayoutParams) main.findViewById(R.id.RelativeLayout_toolbar).getLayoutParams()).bottomMargin;
    }
}
