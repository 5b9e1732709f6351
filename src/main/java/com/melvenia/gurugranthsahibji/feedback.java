/*
 * Screen with a message box and a send button that hands the trimmed text to a mail app through a
 * chooser. onCreate reads the default shared preferences for the theme, night mode, text colour
 * and button background, partly before and partly after inflating the layout, then wires the
 * button. The menu callbacks go to a NavigationMenu keyed "Feedback" and hide the go item. Back
 * always returns to MainActivity and closes this screen.
 */
package com.melvenia.gurugranthsahibji;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.menu.NavigationMenu;

/**
 * Sends the user's message by mail. No address is known, so the mail app asks for it.
 */
public class feedback extends AppCompatActivity {
    /**
     * Built by the field initialiser before onCreate runs; it is handed this activity and serves
     * all three menu callbacks.
     */
    public NavigationMenu menuHelper = new NavigationMenu(this, "Feedback");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be applied before setContentView.
        setTheme(sharedPreferences.getInt("Theme", GlobalVariables.defaultTheme));
        setContentView(R.layout.feedback);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtTitle = findViewById(R.id.txtTitle);
        EditText txtMessage = findViewById(R.id.txtMessage);
        // Only the exact stored string "Yes" selects night colours; any other value, or a missing
        // key, takes the day branch.
        if (sharedPreferences.getString("NightMode", "No").equals("Yes")) {
            CoordinatorLayout cl = findViewById(R.id.mainCoordinateLayout);
            cl.setBackgroundColor(getResources().getColor(R.color.blackColor));
            txtTitle.setTextColor(getResources().getColor(R.color.whiteColor));
            txtMessage.setTextColor(getResources().getColor(R.color.offWhite));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        } else {
            txtTitle.setTextColor(getResources().getColor(R.color.blackColor));
            // The day text colour comes from the stored hex string, or
            // GlobalVariables.defaultTextColor when unset; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            txtMessage.setTextColor(Color.parseColor(sharedPreferences.getString("txtViewTextColor", GlobalVariables.defaultTextColor)));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }

        Button btnSend = findViewById(R.id.btnSend);
        btnSend.setBackgroundResource(sharedPreferences.getInt("ButtonDrawable", GlobalVariables.defaultButtonBackground));
        // The listener captures txtMessage, so it reads the field's text at click time rather than
        // at setup.
        btnSend.setOnClickListener(view -> {
            String message = txtMessage.getText().toString().trim();
            // Whitespace-only input counts as empty: the error is set on the field and nothing is
            // started.
            if (message.isEmpty()) {
                txtMessage.setError(getString(R.string.feedback_empty));
                return;
            }
            // ACTION_SENDTO with a bare mailto: URI is matched only by apps that handle mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // The intent actually started is the chooser, and the mail intent sits in its
            // EXTRA_INTENT; MenuTest reads it from there.
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_chooser)));
        });
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly and then finishes, rather than popping the back stack, so
        // back leads to MainActivity whatever screen came before.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_menu_drawer, menu);
        menuHelper.setMenuIcons(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // The go item comes from right_menu_drawer, inflated in onCreateOptionsMenu. It is
            // hidden on every prepare, so it never shows on this screen.
            menu.findItem(R.id.go).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item goes to menuHelper first, then to the superclass, whose return value is passed
        // on.
        menuHelper.handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }
}
