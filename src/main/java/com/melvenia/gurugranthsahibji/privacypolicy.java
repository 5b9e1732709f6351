/*
 * Static screen that themes itself from the default shared preferences and otherwise only offers
 * the shared menu. onCreate applies the stored theme, inflates the layout, then colours the title
 * and body for night or day. The menu callbacks go to a NavigationMenu keyed "PrivacyPolicy", and
 * back reopens MainActivity and finishes.
 */
package com.melvenia.gurugranthsahibji;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.menu.NavigationMenu;

/**
 * Shows the privacy policy, in the theme's or the night colours as AboutUs does.
 */
public class privacypolicy extends AppCompatActivity {
    public NavigationMenu menuHelper = new NavigationMenu(this, "PrivacyPolicy");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be applied before setContentView.
        setTheme(sharedPreferences.getInt("Theme", GlobalVariables.defaultTheme));
        setContentView(R.layout.privacypolicy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtView = findViewById(R.id.txtView);
        // Only the exact string "Yes" selects night colours; the day branch is taken when the key
        // is absent.
        if (sharedPreferences.getString("NightMode", "No").equals("Yes")) {
            CoordinatorLayout cl = findViewById(R.id.mainCoordinateLayout);
            cl.setBackgroundColor(getResources().getColor(R.color.blackColor));
            txtTitle.setTextColor(getResources().getColor(R.color.whiteColor));
            txtView.setTextColor(getResources().getColor(R.color.offWhite));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        } else {
            txtTitle.setTextColor(getResources().getColor(R.color.blackColor));
            // The body takes the stored theme text colour, or GlobalVariables.defaultTextColor
            // when unset, while the title stays black in day mode.
            txtView.setTextColor(Color.parseColor(sharedPreferences.getString("txtViewTextColor", GlobalVariables.defaultTextColor)));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity anew and closes this screen, which is what MenuTest's
        // backOpensTheAngs checks.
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
            // Hides the go item on each prepare, so it stays hidden even when the menu is prepared
            // again.
            menu.findItem(R.id.go).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menuHelper.handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }
}
