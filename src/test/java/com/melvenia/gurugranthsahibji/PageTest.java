/*
 * Tests PageFragment's page text and ScriptureDatabaseHelper's copy of the scripture database.
 * page builds a host FragmentActivity, adds a PageFragment with the page_number argument and
 * returns the styled text of its page1_data view, so tests can read both the characters and the
 * colour spans. The database test opens the copied file directly with SQLiteDatabase to count rows
 * and to alter it between helper runs.
 */
package com.melvenia.gurugranthsahibji;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import app.menu.PageFragment;
import app.menu.ScriptureDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PageTest extends AppTest {
    private CharSequence page(int position) {
        // A fresh host on each call, so every page is built from whatever preferences were stored
        // just before.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment page = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("page_number", position);
        page.setArguments(args);
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return ((TextView) page.getView().findViewById(R.id.page1_data)).getText();
    }

    private static int colourAt(CharSequence text, String part) {
        // Uses the first occurrence of part and the first ForegroundColorSpan over its first
        // character.
        int at = text.toString().indexOf(part);
        return ((Spanned) text).getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** Each language reads its own column; an unknown one reads Gurmukhi. */
    @Test
    public void languageColumns() {
        // Each row is a language code and the expected start of page 1; "fr" must fall back to the
        // Gurmukhi text.
        String[][] cases = {{"pa", "ਅੰਗ 2 ਪੰਕਤੀ 1"}, {"hi", "अंग 2 पंक्ति 1"}, {"en", "Ang 2 line 1"}, {"fr", "ਅੰਗ 2 ਪੰਕਤੀ 1"}};
        for (String[] language : cases) {
            prefs().edit().putString("Language", language[0]).commit();
            // page(1) is Ang 2, because positions count from zero.
            assertTrue(page(1).toString().startsWith(language[1] + "\n"));
        }
    }

    /** Meaning mode: its own Ang's lines in the theme colour, each followed by its meaning, day and night. */
    @Test
    public void meaningColours() {
        prefs().edit().putString("pathType", "Meaning").putString("Language", "en").putString("txtViewTextColor", "#427970").commit();
        // Position 2 is Ang 3; each line is followed by its meaning, with a blank line after each.
        CharSequence day = page(2);
        assertTrue(day.toString().startsWith("Ang 3 line 1\n\nSample meaning of Ang 3 line 1\n\nAng 3 line 2\n\n"));
        // The shown text must not contain any "#" character.
        assertFalse(day.toString().contains("#"));
        assertEquals(Color.parseColor("#427970"), colourAt(day, "Ang 3 line 1"));
        assertEquals(Color.BLACK, colourAt(day, "Sample meaning"));

        // Night mode changes both colours: lines turn white and meanings offWhite.
        prefs().edit().putString("NightMode", "Yes").commit();
        CharSequence night = page(2);
        assertEquals(Color.WHITE, colourAt(night, "Ang 3 line 1"));
        assertEquals(app.getColor(R.color.offWhite), colourAt(night, "Sample meaning"));
    }

    private static long rows(File file) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // queryNumEntries counts the rows in the Content table.
        long count = android.database.DatabaseUtils.queryNumEntries(db, "Content");
        db.close();
        return count;
    }

    private static void change(File file, String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }

    /** Copied on first use over a stale file, kept later, and replaced when its schema is older than 3. */
    @Test
    public void scriptureDatabase() throws Exception {
        File file = app.getDatabasePath("gurugranthsahib.db");
        file.getParentFile().mkdirs();
        // A database with no tables already sits at the path before the first helper runs.
        SQLiteDatabase.openOrCreateDatabase(file, null).close();
        new ScriptureDatabaseHelper(app).close();
        // The helper's static databasePath must name the same folder that getDatabasePath uses.
        assertEquals(new File(ScriptureDatabaseHelper.databasePath, "gurugranthsahib.db"), file);
        // After the copy the file holds 9 Content rows, and DBVersion is stored as 4.
        assertEquals(9, rows(file));
        assertEquals(4, prefs().getInt("DBVersion", 0));

        // Deleting Ang 3 leaves 6 of the 9 rows, and a second helper must keep the edited file as
        // it is.
        change(file, "DELETE FROM Content WHERE angid = 3");
        new ScriptureDatabaseHelper(app).close();
        assertEquals(6, rows(file));

        // user_version 2 marks the schema as older than 3, so resetIfUpgraded copies the file
        // again and the count is back to 9.
        change(file, "PRAGMA user_version = 2");
        ScriptureDatabaseHelper helper = new ScriptureDatabaseHelper(app);
        helper.resetIfUpgraded();
        helper.close();
        assertEquals(9, rows(file));
    }
}
