/*
 * Runs the main reading screen: a ViewPager of 1430 PageFragment pages with a tab indicator, a top
 * toolbar, a bottom toolbar of reading actions, a banner ad and an interstitial ad. Settings live
 * in the default SharedPreferences and are read in onCreate. The saved theme id is applied before
 * the layout is inflated, and the saved page, font size, night mode and language shape the first
 * screen. Changes to theme, night mode or path type are written to the preferences, and then the
 * activity starts a new copy of itself and finishes, so that onCreate reads the new values.
 * Font-size changes reach the visible page at once through applyFontSize and are stored for later
 * pages. The isFullScreen flag is set by the FullScreen action and put back to "No" on back press,
 * on destroy and when the floating button is tapped.
 */
package com.melvenia.gurugranthsahibji;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;

import app.menu.AppRater;
import app.menu.FontSpan;
import app.menu.GoToPageFragment;
import app.menu.MainActivityListener;
import app.menu.NavigationMenu;
import app.menu.PageFragment;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Its menu items are reached by position as well as by title. Items 1 and 2 are the font-size
     * items that are greyed at the size bounds, and item 3 gets the night-mode icon and the title
     * "NightMode", which the click switch matches on.
     */
    public Toolbar bottomToolbar;
    public SmartTabLayout tabLayout;
    public AppBarLayout appBarLayout;
    /**
     * Assigned near the end of onCreate. The FullScreen action and the fab's own click listener
     * only run later, on user taps, so the field is set by the time they read it.
     */
    public FloatingActionButton fab;
    public AdView adView;
    /**
     * Created and first loaded in onCreate, loaded again on resume when it is not ready, and shown
     * on back press.
     */
    public InterstitialAd interstitialAd;
    /**
     * Built during field initialisation with this activity and a fixed tag, before onCreate runs.
     * It serves the language switch and the options menu.
     */
    public NavigationMenu menuHelper = new NavigationMenu(this, "MainActivity");
    /**
     * Pages find their current view by the tag "myview" followed by the current item index, so
     * font sizing depends on pages carrying that tag.
     */
    public ViewPager viewPager;

    /**
     * Creates a new PageFragment for each position and hands it the 0-based position under
     * "page_number". Because it is a state adapter, pages that leave the retained range are
     * destroyed and their state is saved.
     */
    public static class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PageFragment page = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("page_number", position);
            page.setArguments(args);
            return page;
        }

        @Override
        public int getCount() {
            // The page count is fixed, so positions run from 0 to 1429, and a stored page number
            // outside that range is clamped by the ViewPager.
            return 1430;
        }
    }

    /**
     * Static helper that takes the activity explicitly, so it can be called with any MainActivity
     * instance.
     */
    public static void openLandingPage(MainActivity activity) {
        activity.startActivity(new Intent(activity, LandingPage.class));
    }

    @Override
    public void onBackPressed() {
        // Back always ends full-screen mode in the preferences, whether or not the screen was in
        // it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Editor editor = preferences.edit();
        editor.putString("isFullScreen", "No");
        editor.apply();

        // When the ad is ready, it is shown and this activity finishes. Otherwise the landing page
        // is opened and this activity stays on the stack. ExitHandler.handleExit runs after both
        // branches.
        if (interstitialAd != null && interstitialAd.isLoaded() ) {
            interstitialAd.show();
            finish();
        } else {
            // A load while an ad is ready would replace it, so a new one is asked for only here.
            loadInterstitialAd();
            openLandingPage(this);
        }
        ExitHandler.handleExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs a select_content event on each creation. Creation also happens whenever the
        // activity restarts itself after a theme, night-mode or path-type change.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(5000L);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Main");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "GuruGranthSahibJi");
        firebaseAnalytics.logEvent("select_content", params);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // setTheme has to run before setContentView, because views take their styling from the
        // theme at inflation. That is why a theme change restarts the activity instead of being
        // applied in place.
        int selectedTheme = preferences.getInt("Theme", GlobalVariables.defaultTheme);
        this.setTheme(selectedTheme);
        setContentView(R.layout.main);

        adView = (AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is made before the listener is attached on the next lines. A result
        // that arrives before attachment would not reach that listener.
        adView.loadAd(adRequest);

        appBarLayout = (AppBarLayout)findViewById(R.id.appbar);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // refreshAdLayout sets visibility from network state first, and the line after it
                // then overrides that with the actual ad outcome.
                refreshAdLayout();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                refreshAdLayout();
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {
                refreshAdLayout();
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {}
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.live_interstitial_ad_unit_id));
        // The listener class receives this activity; what it does with ad events is decided in
        // that class.
        interstitialAd.setAdListener(new MainActivityListener(this));
        loadInterstitialAd();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_coordinatelayout);

        bottomToolbar = (Toolbar)findViewById(R.id.toolbar_bottom);
        // The menu must be inflated before any getItem(index) call below, which would otherwise
        // fail on an empty menu.
        bottomToolbar.inflateMenu(R.menu.player_menu_items);

        // Night mode is stored as the strings "Yes" and "No", not as a boolean. Any value other
        // than "Yes" falls to the light branch.
        if (Objects.requireNonNull(preferences.getString("NightMode", "No")).equals("Yes")) {
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            bottomToolbar.getMenu().getItem(3).setIcon(R.drawable.ic_nightmode_on_white);
            // Both branches set the title to "NightMode" because the click listener dispatches on
            // item titles, not ids.
            bottomToolbar.getMenu().getItem(3).setTitle("NightMode");
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        } else {
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            bottomToolbar.getMenu().getItem(3).setIcon(R.drawable.ic_nightmode_white);
            bottomToolbar.getMenu().getItem(3).setTitle("NightMode");
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);

        tabLayout = (SmartTabLayout) findViewById(R.id.indicator);
        tabLayout.setViewPager(viewPager);

        // Passing true draws pages in reverse order, which the depth transform needs so that the
        // incoming page sits behind the outgoing one.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // Keeps three pages on each side of the current one alive. That is seven fragments at
        // most, with their views findable by tag.
        viewPager.setOffscreenPageLimit(3);
        // Restores the last page saved by onPageSelected, defaulting to the first page, 0.
        viewPager.setCurrentItem(preferences.getInt("PageNumberGranthSahib", 0), true);

        // Read once here, so a language change only reaches these listeners after the activity is
        // created again.
        final String language = preferences.getString("Language", "pa");
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame and reapplies the stored size to the current page.
                // This covers neighbouring pages that were built before the latest zoom change.
                View currentPage = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
                applyFontSize(currentPage, preferences.getFloat("fontsize", GlobalVariables.textSize));
                menuHelper.applyLanguage(language);
            }

            @Override
            public void onPageSelected(int position) {
                View currentPage = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
                applyFontSize(currentPage, preferences.getFloat("fontsize", GlobalVariables.textSize));

                Editor editor = preferences.edit();
                // apply() updates the in-memory preferences at once, so the read on the next line
                // returns the position just stored. For example, selecting page 12 stores 12 and
                // then sets item 12, which is already current.
                editor.putInt("PageNumberGranthSahib", position);
                editor.apply();

                viewPager.setCurrentItem(preferences.getInt("PageNumberGranthSahib", position));
                menuHelper.applyLanguage(language);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        final Editor editor = preferences.edit();

        // Sets the initial enabled state of the size items from the stored size. At 50, the
        // largest size, item 1 is greyed, and at 14, the smallest, item 2 is greyed. A size
        // between them leaves both enabled in white.
        if (preferences.getFloat("fontsize", GlobalVariables.textSize) == 50) {
            bottomToolbar.getMenu().getItem(1).setEnabled(false);
            bottomToolbar.getMenu().getItem(1).getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            bottomToolbar.getMenu().getItem(1).setEnabled(true);
            bottomToolbar.getMenu().getItem(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }

        if (preferences.getFloat("fontsize", GlobalVariables.textSize) == 14) {
            bottomToolbar.getMenu().getItem(2).setEnabled(false);
            bottomToolbar.getMenu().getItem(2).getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            bottomToolbar.getMenu().getItem(2).setEnabled(true);
            bottomToolbar.getMenu().getItem(2).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }

        // Dispatch is on the item's title text, so renaming a title in the menu resource or in the
        // code above would silently disable its action. Every case returns true, marking the click
        // as handled.
        bottomToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getTitle().toString()) {
                case "Meaning": {
                    // A toggle: "Path" becomes "Meaning", and "Meaning" or any unknown value
                    // becomes "Path". The activity then restarts so that pages are rebuilt with
                    // the new type.
                    switch (preferences.getString("pathType", GlobalVariables.defaultPath)) {
                        case "Path": {
                            editor.putString("pathType", "Meaning");
                        } break;
                        case "Meaning":
                        default: {
                            editor.putString("pathType", "Path");
                        } break;
                    }
                    editor.apply();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } break;
                case "ZoomIn": {
                    // Sizes move in steps of 2 between 14 and 50. At 48 the item is greyed and the
                    // size still rises to 50. At 50 or more, nothing is stored and the current
                    // size is only reapplied. For example, 46 becomes 48 with both items enabled,
                    // and the next tap saves 50 and greys the item.
                    if (preferences.getFloat("fontsize", GlobalVariables.textSize) == 48) {
                        item.setEnabled(false);
                        item.getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    } else if (preferences.getFloat("fontsize", GlobalVariables.textSize) >= 50) {
                        item.setEnabled(false);
                        item.getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        applyFontSize(viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()), preferences.getFloat("fontsize", GlobalVariables.textSize));
                        editor.commit();
                        break;
                    }
                    // Any increase means the size is above the minimum, so the zoom-out item at
                    // index 2 is re-enabled.
                    bottomToolbar.getMenu().getItem(2).setEnabled(true);
                    bottomToolbar.getMenu().getItem(2).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    editor.putFloat("fontsize", preferences.getFloat("fontsize", GlobalVariables.textSize) + 2);
                    // The new size is computed from the value read before the commit, so it
                    // matches what is being stored.
                    applyFontSize(viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()), preferences.getFloat("fontsize", GlobalVariables.textSize) + 2);
                    editor.commit();
                } break;
                case "ZoomOut": {
                    float fontSize = preferences.getFloat("fontsize", GlobalVariables.textSize);
                    // Mirrors ZoomIn: at 16 the item is greyed and the size still drops to 14. At
                    // 14, nothing is stored and the current size is only reapplied. For example,
                    // 18 becomes 16, then 14 with the item greyed.
                    if (fontSize == 16) {
                        item.setEnabled(false);
                        item.getIcon().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    } else if (fontSize == 14) {
                        applyFontSize(viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()), preferences.getFloat("fontsize", GlobalVariables.textSize));
                        editor.commit();
                        break;
                    }
                    // Any decrease means the size is below the maximum, so the zoom-in item at
                    // index 1 is re-enabled.
                    bottomToolbar.getMenu().getItem(1).setEnabled(true);
                    bottomToolbar.getMenu().getItem(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    editor.putFloat("fontsize", preferences.getFloat("fontsize", GlobalVariables.textSize) - 2);
                    applyFontSize(viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()), fontSize - 2);
                    editor.commit();
                } break;
                case "NightMode": {
                    // Closes any open keyboard before the dialog appears.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

                    AlertDialog.Builder builder;

                    TextView msg;
                    TextView title;

                    // The dialog offers the opposite of the current mode. From light, Yes calls
                    // applyNightMode("Yes"), and from dark, Yes calls applyNightMode("No"). The
                    // neutral button only dismisses.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getString("NightMode", "No").equals("No")) {
                        msg = new TextView(this);
                        SpannableString s = new SpannableString(this.getString(R.string.NightMode_Message));
                        // Turns web addresses in the message into tappable links. The movement
                        // method set on the next lines is what makes those links respond to taps.
                        Linkify.addLinks(s, Linkify.WEB_URLS);
                        msg.setText(s);
                        msg.setMovementMethod(LinkMovementMethod.getInstance());
                        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        msg.setTextColor(Color.parseColor("#468ED0"));
                        msg.setPadding(70, 20,20, 20);

                        title = new TextView(this);
                        title.setText(this.getString(R.string.NightMode_Title));
                        title.setPadding(70, 30,20, 30);
                        title.setTextSize(20);
                        title.setTextColor(Color.BLACK);

                        // The dialog theme is chosen to match the current mode, so the dialog does
                        // not flash the other colour scheme.
                        builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
                        builder.setPositiveButton(getString(R.string.NightMode_btnYes), (dialog, which) -> applyNightMode("Yes"));
                        builder.setNeutralButton(getString(R.string.NightMode_btnNo), (dialog, which) -> dialog.dismiss());

                    } else {
                        msg = new TextView(this);
                        SpannableString s = new SpannableString(this.getString(R.string.NightMode_Message1));
                        Linkify.addLinks(s, Linkify.WEB_URLS);
                        msg.setText(s);
                        msg.setMovementMethod(LinkMovementMethod.getInstance());
                        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        msg.setTextColor(Color.parseColor("#468ED0"));
                        msg.setPadding(70, 20,20, 20);

                        title = new TextView(this);
                        title.setText(this.getString(R.string.NightMode_Title1));
                        title.setPadding(70, 30,20, 30);
                        title.setTextSize(20);
                        title.setTextColor(Color.WHITE);

                        builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
                        builder.setPositiveButton(getString(R.string.NightMode_btnYes), (dialog, which) -> applyNightMode("No"));
                        builder.setNeutralButton(getString(R.string.NightMode_btnNo), (dialog, which) -> dialog.dismiss());
                    }

                    builder.setView(msg);
                    builder.setCustomTitle(title);
                    builder.create();
                    builder.show();

                } break;
                case "FullScreen": {
                    // Records full-screen mode so that other code reading isFullScreen can see it.
                    // Back, destroy and the fab reset it to "No".
                    Editor editor1 = preferences.edit();
                    editor1.putString("isFullScreen", "Yes");
                    editor1.apply();

                    // INVISIBLE hides the bars but keeps their layout space, so the page area does
                    // not resize.
                    appBarLayout.setVisibility(View.INVISIBLE);
                    tabLayout.setVisibility(View.INVISIBLE);
                    bottomToolbar.setVisibility(View.INVISIBLE);
                    adView.setVisibility(View.INVISIBLE);

                    // The fab is the only way back out of full screen. Its colours follow night
                    // mode or the stored text colour so it stays visible on the page background.
                    fab.setVisibility(View.VISIBLE);
                    if (preferences.getString("NightMode", "No").equals("Yes")) {
                        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.whiteColor)));
                        fab.setImageResource(R.drawable.ic_fullscreen_exit_black);
                    } else {
                        // Color.parseColor throws on a malformed string, so the stored
                        // txtViewTextColor must be a colour such as "#386b9c".
                        fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(preferences.getString("txtViewTextColor", GlobalVariables.defaultTextColor))));
                        fab.setImageResource(R.drawable.ic_fullscreen_exit_white);
                    }
                } break;
            }
            return true;
        });

        menuHelper.applyLanguage(language);

        AppRater appRater = AppRater.getInstance(getApplicationContext());
        // Increments the launch count stored in AppRater's preferences, then reads it back for the
        // checks below.
        int launchTimes = appRater.preferences.getInt("pref_launch_count", 0) + 1;
        Editor editor1 = appRater.preferences.edit();
        editor1.putInt("pref_launch_count", launchTimes);
        editor1.apply();
        launchTimes = AppRater.getInstance(getApplicationContext()).preferences.getInt("pref_launch_count", 0);

        // The rating prompt appears only on these exact counts, until the user chooses to rate.
        // "Ask later" removes the count, so counting starts again from 1 and the next prompt comes
        // on the fifth launch after that.
        if (appRater.preferences.getBoolean("pref_app_rate", true) && (launchTimes == 5 || launchTimes == 15 || launchTimes == 35 || launchTimes == 55 || launchTimes == 75 || launchTimes == 85)) {
            String title = this.getString(R.string.rate_app_title);
            String msg = this.getString(R.string.rate_app_message);

            AlertDialog.Builder builder;

            TextView message;
            TextView messageTitle;
            message = new TextView(this);
            SpannableString s = new SpannableString(msg);
            Linkify.addLinks(s, Linkify.WEB_URLS);
            message.setText(s);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            message.setTextColor(Color.parseColor("#468ED0"));
            message.setPadding(70, 20, 20, 20);

            messageTitle = new TextView(this);
            messageTitle.setText(title);
            messageTitle.setPadding(70, 30, 20, 30);
            messageTitle.setTextSize(20);

            if (preferences.getString("NightMode", "No").equals("Yes")) {
                builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
                messageTitle.setTextColor(Color.WHITE);
            } else {
                builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
                messageTitle.setTextColor(Color.BLACK);
            }

            // Tries the store app's market: scheme first. If no activity handles it,
            // ActivityNotFoundException triggers the same request as a web address, which a
            // browser can open.
            builder.setPositiveButton(getString(R.string.dialog_app_rate), (dialog, which) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melvenia.gurugranthsahibji"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melvenia.gurugranthsahibji"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                SharedPreferences.Editor editor2 = AppRater.getInstance(getApplicationContext()).preferences.edit();
                // Once the user has chosen to rate, the prompt is not shown again.
                editor2.putBoolean("pref_app_rate", false);
                editor2.apply();
            });
            builder.setNeutralButton(getString(R.string.dialog_ask_later), (dialog, which) -> {
                dialog.dismiss();
                SharedPreferences.Editor editor3 = AppRater.getInstance(getApplicationContext()).preferences.edit();
                editor3.remove("pref_launch_count");
                editor3.apply();
            });

            builder.setView(message);
            builder.setCustomTitle(messageTitle);
            builder.create();
            builder.show();
        }

        AssetManager assets1;
        String path;
        String appName;

        // Picks the localised app name and its font file by language code. "pa" and "hi" have
        // their own entries, and any other code uses the English name and font.
        switch (preferences.getString("Language", GlobalVariables.languageCode)) {
            case "pa" : {
                appName = this.getString(R.string.app_name_Gurmukhi);
                assets1 = this.getAssets();
                path = GlobalVariables.gurblipiFontPath;
            } break;
            case "hi" : {
                appName = this.getString(R.string.app_name_Hindi);
                assets1 = this.getAssets();
                path = GlobalVariables.gurbaniFontPath;
            } break;
            default : {
                appName = this.getString(R.string.app_name_english);
                assets1 = this.getAssets();
                path = GlobalVariables.englishFontPath;
            }
        }

        final Typeface font = Typeface.createFromAsset(assets1, path);
        final SpannableStringBuilder appNameBuilder = new SpannableStringBuilder(appName);

        // Spans the whole title with the chosen typeface, so the toolbar shows the name in the
        // script's font.
        appNameBuilder.setSpan(new FontSpan("", font), 0, appNameBuilder.length(), Spanned.SPAN_PRIORITY);
        this.setTitle(appNameBuilder);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Reverses the FullScreen action: the flag goes back to "No", the bars and ad are shown
        // again, and the fab hides itself.
        fab.setOnClickListener(v -> {
            Editor editor12 = preferences.edit();
            editor12.putString("isFullScreen", "No");
            editor12.apply();

            appBarLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomToolbar.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);

            fab.setVisibility(View.INVISIBLE);
        });
        // Starts hidden. Only the FullScreen action makes it visible.
        fab.hide();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_menu_drawer, menu);
        // Icon setup is left to the menu helper after the menu resource is inflated.
        menuHelper.setMenuIcons(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The home item is always hidden on this screen. findItem returning null would throw, so
        // the menu resource must contain R.id.home.
        if (menu != null) {
            MenuItem homeMenu = menu.findItem(R.id.home);
            homeMenu.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.go) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Removing any earlier fragment tagged "dialog" keeps at most one go-to-page dialog
            // open at a time.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            // Add the transaction to the back stack
            fragmentTransaction.addToBackStack(null);

            // Show the dialog fragment through the transaction
            GoToPageFragment dialogFragment = new GoToPageFragment();
            dialogFragment.show(fragmentTransaction, "dialog");
            return true;
        } else {
            // Every item other than go is passed to the menu helper and then to the default
            // handling.
            menuHelper.handleMenuItem(item);
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sizes only the text view page1_data inside linear_layout1 of the given page, in scaled
     * pixels. A null page or a missing layout leaves the text as it is.
     */
    public void applyFontSize(View page, Float fontsize) {
        if (page != null) {
            LinearLayout layout = (LinearLayout) page.findViewById(R.id.linear_layout1);
            if (layout != null) {
                TextView pageData = (TextView) layout.findViewById(R.id.page1_data);
                pageData.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
            }
        }

        // The flag is set on every call, even when no page was found.
        GlobalVariables.splashShown = true;
    }

    public void applyNightMode(String nightMode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Editor editor = preferences.edit();

        // Each mode stores a matching theme id, button drawable, text colour and theme name, which
        // onCreate and the pages read after the restart. A value other than "Yes" or "No" only
        // updates NightMode.
        if (nightMode.equals("Yes") ) {
            editor.putInt("Theme", R.style.Theme_DarkMode);
            editor.putInt("ButtonDrawable", R.drawable.button_style_darkmode);
            editor.putString("txtViewTextColor", "#778899");
            editor.putString("SelectedTheme", "DarkMode");
            editor.apply();
        }

        if (nightMode.equals("No")) {
            editor.putInt("Theme", R.style.Theme_Blue);
            editor.putInt("ButtonDrawable", R.drawable.button_style_blue);
            editor.putString("txtViewTextColor", "#386b9c");
            editor.putString("SelectedTheme", "Blue");
            editor.apply();
        }

        editor.putString("NightMode", nightMode);
        editor.apply();

        // Restarts so that onCreate applies the new Theme before inflating the layout.
        this.startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Treats a missing connectivity service or no active network as offline. A connecting network
     * counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Reserves 150 raw pixels below the toolbar layout while online, which is room for the banner,
     * and none while offline. Visibility follows the same network check, and the ad listener's own
     * setVisibility then overrides it.
     */
    public void refreshAdLayout() {
        RelativeLayout layout = findViewById(R.id.RelativeLayout_toolbar);

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        if (isNetworkAvailable()) {
            marginParams.bottomMargin = 150;
        }
        else {
            marginParams.bottomMargin = 0;
        }
        layout.setLayoutParams(marginParams);

        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Pauses the banner while the screen is hidden and resumes it in onResume. The null check
        // covers a pause before onCreate assigned it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        // Requests a new interstitial only when none is ready, so a loaded ad is not replaced.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            loadInterstitialAd();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Editor editor = preferences.edit();
        // Clears the full-screen flag so a new launch does not start marked as full screen.
        editor.putString("isFullScreen", "No");
        editor.apply();
        super.onDestroy();
    }
}
