/*
 * Runs the launch screen. onCreate shows the Gurmukhi app name, starts a looping text-color
 * animation and checks the remote configuration for a required update. It then shows either a
 * message carried in the launch intent or one saved in preferences. A ContextHolder with this
 * activity as listener routes the update prompt to onMessage. Lifting a finger anywhere on the
 * root layout moves on to MainActivity.
 */
package com.melvenia.gurugranthsahibji;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.menu.ContextHolder;

import java.util.Objects;

public class LandingPage extends Activity implements View.OnTouchListener, ContextHolder.MessageListener {

    /**
     * Kept in a field so onDestroy can cancel the animation, which otherwise repeats forever.
     */
    private ValueAnimator colorAnim;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.landingpage);

        RelativeLayout RL = findViewById(R.id.RL);
        RL.setOnTouchListener(this);

        TextView textView1= findViewById(R.id.textView1);
        Typeface myfont = Typeface.createFromAsset(getAssets(), GlobalVariables.gurblipiFontPath);
        textView1.setTypeface(myfont);
        textView1.setText(getString(R.string.app_name_Gurmukhi));

        TextView textView5= findViewById(R.id.textView5);
        // Animates textView5 between two fixed ARGB colors over 500 ms, reversing each cycle. The
        // ArgbEvaluator blends each color channel instead of interpolating the raw ints.
        colorAnim = ObjectAnimator.ofInt(textView5, "textColor",
                new int[] { 0xFFFF3333, 0xFFB700FF});
        colorAnim.setDuration(500);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.start();

        // Resets the shared startup state to 0 each time this screen is created.
        GlobalVariables.startupState=0;

        // Keep the loading animation hidden until the user taps the screen
        View avi = findViewById(R.id.avi);
        avi.setVisibility(View.INVISIBLE);

        ContextHolder.Builder holderBuilder = ContextHolder.newBuilder(this);
        holderBuilder.callback = this;
        // The holder carries this activity as both context and listener, so the update check below
        // ends in this activity's onMessage.
        ContextHolder contextHolder = new ContextHolder(holderBuilder.context, holderBuilder.callback);

        /******** Check whether a newer version of the app is required ************/
        String key = "gurugranthsahibji_update_required";
        // Get an instance of the remote configuration
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Reads whatever the remote configuration last activated, or its defaults if no fetch has
        // been activated yet.
        boolean updateRequired = remoteConfig.getBoolean(key);
        if (updateRequired) {
            String appCurrentVersion = remoteConfig.getString("gurugranthsahibji_current_version");

            // Retrieve the current version installed on the phone and also the provided link to Google Store
            final Context context = contextHolder.context;
            String appInstalledVersion = "";
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String v = pInfo.versionName;
                // Make sure the string has only numbers and dots, without alphabets or hyphens
                appInstalledVersion = v.replaceAll("[a-zA-Z]|-", "");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("LandingPage", Objects.requireNonNull(e.getMessage()));
            }
            String storeUrl = remoteConfig.getString("gurugranthsahibji_update_store_url");

            // Compare if two versions are the same
            if (!TextUtils.equals(appCurrentVersion, appInstalledVersion)) {
                ContextHolder.MessageListener messageListener = contextHolder.listener;
                if (messageListener != null) {
                    messageListener.onMessage(storeUrl);
                }
            }
        }

        // Check if the app was opened from a notification
        Bundle extras = getIntent().getExtras();
        // Extras from the launch intent take priority. If they lack a title or a body, nothing is
        // shown and the saved message is kept for a later launch without extras.
        if (extras != null) {
            String title = extras.getString("title");
            String body = extras.getString("body");

            if (title != null && body!= null) {
                showMessageDialog(title, body);
            }
        }
        else { // app was opened normally from launcher

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

            // Load the previous message. This runs every time the app is started.
            String notificationBody = sharedPreferences.getString("MessageBody", ""); // Default is blank text
            String notificationTitle  = sharedPreferences.getString("MessageTitle", "");  // If nothing is specified, default is blank text.

            // A saved message is shown only when both title and body are non-empty. Both keys are
            // then blanked, so it appears just once.
            if(!notificationTitle.equals("") && !notificationBody.equals("")) {
                showMessageDialog(notificationTitle, notificationBody);
                sharedPreferencesEditor.putString("MessageTitle", "");
                sharedPreferencesEditor.putString("MessageBody", ""); // Default is blank text
                sharedPreferencesEditor.apply();
            }

        }
    }

    @Override
    public void onMessage(String url) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        TextView tv = new TextView(this);
        // Linkify turns any web address in this text into a link, which LinkMovementMethod makes
        // tappable.
        SpannableString s = new SpannableString("Please update the app to latest version to get the new features.");
        Linkify.addLinks(s, Linkify.WEB_URLS);
        tv.setText(s);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#468ED0"));
        tv.setPadding(70, 20, 20, 20);

        TextView customTitle = new TextView(this);
        customTitle.setText("New update available!");
        customTitle.setPadding(70, 30, 20, 30); //int left, int top, int right, int bottom
        customTitle.setTextSize(20);

        int color1; // Color used in notification dialog.

        AlertDialog.Builder builder;
        String nightModeKey = "NightMode";
        String defaultValueNightMode = "No"; // Night mode is off unless it was switched on.
        String booleanTrue  = "Yes";
        // The exact value Yes selects the dark dialog style with a white title. Anything else
        // selects the light style with a black title.
        boolean nightModeCurrentValue =  sharedPreferences.getString(nightModeKey, defaultValueNightMode).equals(booleanTrue);
        if (nightModeCurrentValue) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
            color1= Color.WHITE;
        }else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
            color1= Color.BLACK;
        }
        customTitle.setTextColor(color1);

        // Opens the store URL from the remote configuration in whatever app handles it. The
        // new-task flag lets the view intent start in its own task.
        builder.setPositiveButton("Update Now", (dialogInterface, i) -> {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        });

        builder.setView(tv);

        builder.setCustomTitle(customTitle);
        builder.create();
        builder.show();
    }

    public final void showMessageDialog(String notificationTitle, String notificationBody) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog dialog;
        builder.setMessage(notificationBody);
        builder.setTitle(notificationTitle);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // finish runs before super.onBackPressed, which also finishes the activity, so Back simply
        // closes the launch screen.
        finish();
        super.onBackPressed();
    }

    @Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops the infinite animator so it no longer updates textView5 after the activity is
		// gone.
		colorAnim.cancel();
		super.onDestroy();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent m) {
        // Only ACTION_UP acts, so one tap starts MainActivity once. Returning true for every
        // event, including ACTION_DOWN, keeps the following ACTION_UP coming to this listener.
        if (m.getAction() == MotionEvent.ACTION_UP) {
            View avi = findViewById(R.id.avi);
            avi.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the landing page from the back stack, so Back from the main screen
            // does not return here.
            finish();
		}

		return true;
	}

}
