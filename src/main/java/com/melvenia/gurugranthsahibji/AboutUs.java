/*
 * Shows the about-us screen. onCreate logs an analytics content-selection event, applies the
 * stored theme and loads a banner ad, then colors the title and body text for night or day mode.
 * Menu building and item taps go through a NavigationMenu tied to this screen's name, the go item
 * is hidden, and Back returns to MainActivity.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.menu.NavigationMenu;

public class AboutUs extends AppCompatActivity {
    public NavigationMenu menuHelper= new NavigationMenu(this,"AboutUs");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(1000);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "AboutUs");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GuruGranthSahibJi");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Applied before setContentView so the layout is inflated with the chosen theme. Without a
        // stored Theme value the app-wide default is used.
        setTheme(sharedPreferences.getInt("Theme", GlobalVariables.defaultTheme));

        setContentView(R.layout.aboutus);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String wantedColor = sharedPreferences.getString("txtViewTextColor", GlobalVariables.defaultTextColor);
        final TextView txtView = (TextView) findViewById(R.id.txtView);

        /* Handle Night Mode */
        String defaultValueNightMode = "No"; // Night mode is off unless it was switched on.
        // Night mode is on only when the stored NightMode string is exactly Yes. A missing key
        // falls back to No.
        boolean currentValueNightMode = sharedPreferences.getString("NightMode", defaultValueNightMode).equals("Yes");
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        int theme = R.style.ThemeOverlay_AppCompat_Light;

        // Night mode paints the background black, the title white and the body off-white, and uses
        // the dark popup overlay. Day mode keeps a black title and parses the stored body color,
        // whose default is #386b9c.
        if (currentValueNightMode) {
            final CoordinatorLayout cl = (CoordinatorLayout) findViewById(R.id.mainCoordinateLayout);
            cl.setBackgroundColor(getResources().getColor(R.color.blackColor));
            txtTitle.setTextColor(getResources().getColor(R.color.whiteColor));
            txtView.setTextColor(getResources().getColor(R.color.offWhite));
            theme = R.style.ThemeOverlay_AppCompat_Dark;
        } else {
            txtTitle.setTextColor(getResources().getColor(R.color.blackColor));
            txtView.setTextColor(Color.parseColor(wantedColor));
        }
        toolbar.setPopupTheme(theme);
    }

    @Override
    public void onBackPressed() {
        // Finishing after starting MainActivity means Back always leads to the main screen, not to
        // the screen that opened this one.
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.right_menu_drawer, menu);
        menuHelper.setMenuIcons(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem goItem = menu.findItem(R.id.go);
            // Hides only the go entry on this screen, just before the menu is shown.
            goItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menuHelper.handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }
}
