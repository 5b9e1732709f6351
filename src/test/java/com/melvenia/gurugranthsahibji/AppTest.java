/*
 * Base class for the Robolectric tests. Every subclass uses the real application, builds
 * activities through Robolectric and drains the main looper after each step, so posted work has
 * run before anything is asserted. Started intents are read from the application shadow, one per
 * next() call and in order. Dialogs are read from ShadowDialog's record of the latest dialog and
 * of all shown dialogs. After each test AdRequest.fills is set back to false, so the next test
 * starts without a fill.
 */
package com.melvenia.gurugranthsahibji;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: starting screens, reading what they show and what they start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noAdFill() {
        AdRequest.fills = false;
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    protected static void idle() {
        // Runs every task queued on the main looper now, so posted UI work and callbacks have
        // finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type) {
        // Uses a plain explicit intent for the type, with no extras.
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible;
        // idle() then runs anything those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity started, or null. */
    protected Intent next() {
        // Each call removes and returns the oldest started intent not yet read, so tests see
        // intents in the order they were started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Asserts that the screen started the target and closed itself. */
    protected Intent opened(Activity from, Class<?> target) {
        Intent intent = next();
        // Compares by class name, which matches intents built either from a class or from a
        // ComponentName.
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return intent;
    }

    /** Picks an item of the overflow menu that the screen put on its toolbar. */
    protected void menu(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the item as if the user had picked it, without opening the overflow, then idles so
        // its effects have happened.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static int dialogsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** The texts of every TextView under the view, in order. */
    protected static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        // Depth first: a TextView, including an EditText or Button, is added without looking
        // inside it, and a group's children are visited in child order, so the list follows the
        // view tree.
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    protected static TextView text(Dialog dialog, String shown) {
        // Searches the dialog's whole window and returns the first TextView whose text equals
        // shown exactly.
        for (TextView view : texts(dialog.getWindow().getDecorView())) {
            if (view.getText().toString().equals(shown)) {
                return view;
            }
        }
        // Throws instead of returning null, so a missing row fails the test at the lookup itself.
        throw new AssertionError("Not shown: " + shown);
    }
}
