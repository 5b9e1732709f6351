/*
 * Shows the about-this-app screen. onCreate logs an analytics content-selection event, applies the
 * stored theme and loads a banner ad. It then fills in the installed version name and colors the
 * three text views from the stored night-mode and text-color preferences. Menu building and item
 * taps go through a NavigationMenu tied to this screen's name, with the go item hidden.
 */
package com.melvenia.gurugranthsahibji;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class AboutApp extends AppCompatActivity {
    /**
     * Built with this activity and the screen name, and used both to set the menu icons and to
     * handle item taps.
     */
    public NavigationMenu menuHelper= new NavigationMenu(this,"AboutApp");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(1000);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "AboutApp");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GuruGranthSahibJi");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme comes from the Theme preference, or the app-wide default when it is missing.
        // It is applied before setContentView so the inflated layout uses it.
        setTheme(sharedPreferences.getInt("Theme", GlobalVariables.defaultTheme));

        setContentView(R.layout.aboutapp);
        AdView mAdView = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TextView txtTitle=findViewById(R.id.txt1);
        final TextView txtVersion=findViewById(R.id.txt2);
        final TextView txtApp=findViewById(R.id.txt3);

        TextView [] txtArr = new TextView[]{txtTitle,txtVersion,txtApp};

        // Getting version number.
        try {
            // Flags 0 asks for no extra package details, since only versionName is read. If the
            // app's own package cannot be found, the fixed fallback text is shown instead.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersion.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            txtVersion.setText("1.0.1");
        }

        String wantedColor = sharedPreferences.getString("txtViewTextColor", GlobalVariables.defaultTextColor);

        /* Handle Night Mode */
        TextView txtView = null;
        for (TextView anArrTxt : txtArr) {
            txtView = anArrTxt;
            String defaultValueNightMode = "No"; // Night mode is off unless it was switched on.
            // Only the exact string Yes turns night mode on. A missing key yields No, so any other
            // value means day mode.
            boolean nightMode = sharedPreferences.getString("NightMode", defaultValueNightMode).equals("Yes");
            int theme = R.style.ThemeOverlay_AppCompat_Light;

            // In night mode the background turns black and the text white, and the stored text
            // color is ignored. In day mode the stored color string, by default #386b9c, is parsed
            // and applied.
            if (nightMode) {
                final CoordinatorLayout cl = findViewById(R.id.mainCoordinateLayout);
                cl.setBackgroundColor(getResources().getColor(R.color.blackColor));
                txtView.setTextColor(getResources().getColor(R.color.whiteColor));
                theme = R.style.ThemeOverlay_AppCompat_Dark;

            } else {
                txtView.setTextColor(Color.parseColor(wantedColor));
            }
            // Runs once per view with the same result, because the night-mode flag is the same for
            // all three views.
            toolbar.setPopupTheme(theme);
        }
    }

    @Override
    public void onBackPressed() {
        // Starting MainActivity and then finishing means Back leads to the main screen rather than
        // to whatever screen opened this one.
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
            // Hides the go entry on this screen just before the menu is shown.
            MenuItem goItem = menu.findItem(R.id.go);
            goItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper's result is ignored, and the super call decides the return value.
        menuHelper.handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }
}
