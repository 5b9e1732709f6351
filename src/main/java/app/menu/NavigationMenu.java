/*
 * Builds and handles an options menu shared by several screens. setMenuIcons gives each of ten
 * menu items a title whose first character is drawn as an icon, and handleMenuItem reacts to the
 * item the user picks. Plain destinations start an activity and then close the current screen
 * through finishActivity. The language and theme items instead open an action sheet from
 * createActionSheet; its choices write default SharedPreferences and restart MainActivity. The
 * context and screenName fields are used by every method, and screenName must name the activity
 * the context really is, because both sheet creation and finishing cast the context by that name.
 */
package app.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import cn.bingoogolapple.alertcontroller.BGAAlertAction;
import cn.bingoogolapple.alertcontroller.BGAAlertController;

import com.melvenia.gurugranthsahibji.AboutApp;
import com.melvenia.gurugranthsahibji.AboutUs;
import com.melvenia.gurugranthsahibji.GlobalVariables;
import com.melvenia.gurugranthsahibji.MainActivity;
import com.melvenia.gurugranthsahibji.R;
import com.melvenia.gurugranthsahibji.feedback;
import com.melvenia.gurugranthsahibji.privacypolicy;

import java.util.Locale;

/**
 * Holds no menu state of its own; each call reads the two fields below and works directly on the
 * menu, the preferences or the hosting activity.
 */
public class NavigationMenu {
    /**
     * Used to load strings, drawables, font assets and preferences and to start activities;
     * createActionSheet and finishActivity also cast it to an activity class.
     */
    public Context context;
    /**
     * Selects the cast in createActionSheet and finishActivity; only "AboutApp", "AboutUs",
     * "Feedback", "MainActivity" and "PrivacyPolicy" are matched, and any other value makes the
     * sheet null and finishing do nothing.
     */
    public String screenName;

    public NavigationMenu(Context context, String screenName) {this.context = context; this.screenName = screenName;}

    /**
     * Each block follows one pattern: find the item by id, wrap its title string, then cover index
     * 0 to 1 with an ImageSpan. The icon therefore replaces the first character of the title. Each
     * string resource must have at least one character or setSpan throws, and the menu must
     * contain all ten ids because the result of findItem is used without a check. Always returns
     * true.
     */
    public boolean setMenuIcons(Menu menu) {
        MenuItem menu_home = menu.findItem(R.id.home);
        SpannableStringBuilder ssb_home = new SpannableStringBuilder(context.getString(R.string.home));
        // The span is exclusive at both ends, so text inserted at either edge of the icon does not
        // become part of the image.
        ssb_home.setSpan(new ImageSpan(context, R.drawable.ic_home_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_home.setTitle(ssb_home);

        MenuItem menu_go = menu.findItem(R.id.go);
        SpannableStringBuilder ssb_go = new SpannableStringBuilder(context.getString(R.string.go));
        ssb_go.setSpan(new ImageSpan(context, R.drawable.ic_go_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_go.setTitle(ssb_go);

        MenuItem menu_share = menu.findItem(R.id.share);
        SpannableStringBuilder ssb_share = new SpannableStringBuilder(context.getString(R.string.share));
        ssb_share.setSpan(new ImageSpan(context, R.drawable.ic_menu_share_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_share.setTitle(ssb_share);

        MenuItem menu_aboutus = menu.findItem(R.id.aboutus);
        SpannableStringBuilder ssb_aboutus = new SpannableStringBuilder(context.getString(R.string.aboutus));
        ssb_aboutus.setSpan(new ImageSpan(context, R.drawable.ic_aboutus_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_aboutus.setTitle(ssb_aboutus);

        MenuItem menu_language = menu.findItem(R.id.language);
        SpannableStringBuilder ssb_language = new SpannableStringBuilder(context.getString(R.string.language));
        ssb_language.setSpan(new ImageSpan(context, R.drawable.ic_language_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_language.setTitle(ssb_language);

        MenuItem menu_theme = menu.findItem(R.id.theme);
        SpannableStringBuilder ssb_theme = new SpannableStringBuilder(context.getString(R.string.theme));
        ssb_theme.setSpan(new ImageSpan(context, R.drawable.ic_palette_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_theme.setTitle(ssb_theme);

        MenuItem menu_feedback = menu.findItem(R.id.feedback);
        SpannableStringBuilder ssb_feedback = new SpannableStringBuilder(context.getString(R.string.feedback));
        ssb_feedback.setSpan(new ImageSpan(context, R.drawable.ic_feedback_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_feedback.setTitle(ssb_feedback);

        MenuItem menu_rateus = menu.findItem(R.id.rateus);
        SpannableStringBuilder ssb_rateus = new SpannableStringBuilder(context.getString(R.string.rateus));
        ssb_rateus.setSpan(new ImageSpan(context, R.drawable.ic_rateus_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_rateus.setTitle(ssb_rateus);

        MenuItem menu_aboutapp = menu.findItem(R.id.aboutapp);
        SpannableStringBuilder ssb_aboutmpp = new SpannableStringBuilder(context.getString(R.string.aboutapp));
        ssb_aboutmpp.setSpan(new ImageSpan(context, R.drawable.ic_info_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_aboutapp.setTitle(ssb_aboutmpp);

        MenuItem menu_moreapps = menu.findItem(R.id.moreapps);
        SpannableStringBuilder ssb_mororapps = new SpannableStringBuilder(context.getString(R.string.moreapps));
        ssb_mororapps.setSpan(new ImageSpan(context, R.drawable.ic_add_circle_black), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_moreapps.setTitle(ssb_mororapps);

        MenuItem menu_privacypolicy = menu.findItem(R.id.privacypolicy);
        SpannableStringBuilder ssb_privacypolicy = new SpannableStringBuilder(context.getString(R.string.privacypolicy));
        ssb_privacypolicy.setSpan(new ImageSpan(context, R.drawable.ic_privacy_policy), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu_privacypolicy.setTitle(ssb_privacypolicy);
        // The result does not depend on the menu; it is true even if no title changed.
        return true;
    }

    /**
     * Branches that only set intent fall through to the shared start-and-finish steps at the end.
     * The language, theme, store, more-apps and share branches return early, so they never finish
     * the current screen here. An id that matches no branch returns without doing anything.
     */
    public void handleMenuItem(MenuItem item){
        // Stays null only on paths that return before the final startActivity call.
        Intent intent = null;

        if (item.getItemId() == R.id.home) {
            intent = new Intent(context, MainActivity.class);
        }
        else if(item.getItemId() == R.id.aboutus){
            intent = new Intent(context, AboutUs.class);
        }
        else if (item.getItemId() == R.id.language) {
            // The sheet gets three language choices plus a cancel entry, in that order. Each
            // choice saves a code through saveLanguage, starts MainActivity and finishes the
            // current screen. The codes are "pa", "hi" and "en".
            BGAAlertController languageSheet = createActionSheet("Choose Language","Selected language will be applied to paath");

            SpannableStringBuilder strBuilder_gurbilip = new SpannableStringBuilder(context.getString(R.string.language1));
            // The font is loaded from the assets on every menu selection, once for each language
            // entry.
            Typeface gurlipi = Typeface.createFromAsset(context.getAssets(), GlobalVariables.gurblipiFontPath);
            // The empty family name has no effect, because FontSpan sets its own Typeface on both
            // the draw paint and the measure paint.
            strBuilder_gurbilip.setSpan (new FontSpan("",gurlipi), 0, context.getString(R.string.language1).length(), Spanned.SPAN_PRIORITY);
            // The bold style and the custom font cover the same full range of the label, from 0 to
            // its length.
            strBuilder_gurbilip.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.language1).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            languageSheet.addAction(new BGAAlertAction(strBuilder_gurbilip, BGAAlertAction.AlertActionStyle.Default, () -> {
                // The preference is saved before MainActivity starts, so the new activity can read
                // "Language" and the "localechanged" flag when it is created.
                saveLanguage("pa");
                Intent intent1 = new Intent(context, MainActivity.class);
                context.startActivity(intent1);
                // Closes the screen that opened the sheet, so back navigation does not return to a
                // screen still in the old language.
                finishActivity();
            }));

            SpannableStringBuilder strBuilder_gurbani = new SpannableStringBuilder(context.getString(R.string.language2));
            Typeface gurbani = Typeface.createFromAsset(context.getAssets(), GlobalVariables.gurbaniFontPath);
            strBuilder_gurbani.setSpan (new FontSpan("",gurbani), 0, context.getString(R.string.language2).length(), Spanned.SPAN_PRIORITY);
            strBuilder_gurbani.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.language2).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            languageSheet.addAction(new BGAAlertAction(strBuilder_gurbani, BGAAlertAction.AlertActionStyle.Default, () -> {
                saveLanguage("hi");
                Intent intent2 = new Intent(context, MainActivity.class);
                context.startActivity(intent2);
                finishActivity();
            }));

            SpannableStringBuilder strBuilder_english = new SpannableStringBuilder(context.getString(R.string.language3));
            Typeface english = Typeface.createFromAsset(context.getAssets(), GlobalVariables.englishFontPath);
            strBuilder_english.setSpan (new FontSpan("", english), 0, context.getString(R.string.language3).length(), Spanned.SPAN_PRIORITY);
            strBuilder_english.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.language3).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            languageSheet.addAction(new BGAAlertAction(strBuilder_english, BGAAlertAction.AlertActionStyle.Default, () -> {
                saveLanguage("en");
                Intent intent3 = new Intent(context, MainActivity.class);
                context.startActivity(intent3);
                finishActivity();
            }));
            // The cancel entry is given a shared no-op callback, so picking it only closes the
            // sheet.
            languageSheet.addAction(new BGAAlertAction("Cancel", BGAAlertAction.AlertActionStyle.Destructive, NoOpCallback.INSTANCE));
            // Also lets the sheet be dismissed without choosing, which leaves every preference as
            // it was.
            languageSheet.setCancelable(true);
            languageSheet.show();
            return;
        }
        else if (item.getItemId() == R.id.theme) {
            // Read once here and captured by every theme callback below, so all of them write to
            // the same default preferences file.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Five colour choices follow, and each colours its own label with the same hex value
            // it later stores.
            BGAAlertController themeSheet = createActionSheet("Choose Theme", "Selected theme will be applied to the app");

            SpannableStringBuilder strBuilder_brown = new SpannableStringBuilder(context.getString(R.string.theme1));
            // The label is coloured across its whole length with flags 0. parseColor accepts the
            // six-digit "#rrggbb" form, which gives an opaque colour.
            strBuilder_brown.setSpan (new ForegroundColorSpan(Color.parseColor("#b68b59")), 0, context.getString(R.string.theme1).length(), 0);
            strBuilder_brown.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.theme1).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeSheet.addAction(new BGAAlertAction(strBuilder_brown, BGAAlertAction.AlertActionStyle.Default, () -> {
                // Each theme writes the same five keys: the style resource id, the button drawable
                // id, the text colour string, the theme name, and NightMode set to "No". Choosing
                // a colour theme therefore always clears NightMode.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Theme", R.style.Theme_Brown);
                editor.putInt("ButtonDrawable", R.drawable.button_style_brown);
                editor.putString("txtViewTextColor", "#b68b59");
                editor.putString("SelectedTheme","Brown");
                editor.putString("NightMode","No");
                // apply saves in the background, and the in-memory values change before
                // MainActivity is started below.
                editor.apply();
                // Adding the builder to a String uses its plain text, so the toast shows the label
                // without colour or bold.
                Toast.makeText(context, "You selected " + strBuilder_brown + " theme", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(context, MainActivity.class);
                context.startActivity(intent1);
                finishActivity();
            }));

            SpannableStringBuilder strBuilder_orange = new SpannableStringBuilder(context.getString(R.string.theme2));
            strBuilder_orange.setSpan (new ForegroundColorSpan(Color.parseColor("#d0662f")), 0, context.getString(R.string.theme2).length(), 0);
            strBuilder_orange.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.theme2).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeSheet.addAction(new BGAAlertAction(strBuilder_orange, BGAAlertAction.AlertActionStyle.Default, () -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Theme", R.style.Theme_Orange);
                editor.putInt("ButtonDrawable", R.drawable.button_style_orange);
                editor.putString("txtViewTextColor", "#d0662f");
                editor.putString("SelectedTheme","Orange");
                editor.putString("NightMode","No");
                editor.apply();
                // This is the same as the brown case. For example, the orange entry stores
                // Theme_Orange, button_style_orange and "#d0662f", with SelectedTheme set to
                // "Orange".
                Toast.makeText(context, "You selected " + strBuilder_orange + " theme", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(context, MainActivity.class);
                context.startActivity(intent2);
                finishActivity();

            }));

            SpannableStringBuilder strBuilder_voilet = new SpannableStringBuilder(context.getString(R.string.theme3));
            strBuilder_voilet.setSpan (new ForegroundColorSpan(Color.parseColor("#996ad0")), 0, context.getString(R.string.theme3).length(), 0);
            strBuilder_voilet.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.theme3).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeSheet.addAction(new BGAAlertAction(strBuilder_voilet, BGAAlertAction.AlertActionStyle.Default, () -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Theme", R.style.Theme_Voilet);
                editor.putInt("ButtonDrawable", R.drawable.button_style_voilet);
                editor.putString("txtViewTextColor", "#996ad0");
                // The stored name "Voilet" is written with that exact spelling, so any reader of
                // SelectedTheme must compare against it as written.
                editor.putString("SelectedTheme","Voilet");
                editor.putString("NightMode","No");
                editor.apply();
                Toast.makeText(context, "You selected " + strBuilder_voilet + " theme", Toast.LENGTH_SHORT).show();
                Intent intent3 = new Intent(context, MainActivity.class);
                context.startActivity(intent3);
                finishActivity();

            }));

            SpannableStringBuilder strBuilder_blue = new SpannableStringBuilder(context.getString(R.string.theme4));
            strBuilder_blue.setSpan (new ForegroundColorSpan(Color.parseColor("#386b9c")), 0, context.getString(R.string.theme4).length(), 0);
            strBuilder_blue.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.theme4).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeSheet.addAction(new BGAAlertAction(strBuilder_blue, BGAAlertAction.AlertActionStyle.Default, () -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Theme", R.style.Theme_Blue);
                editor.putInt("ButtonDrawable", R.drawable.button_style_blue);
                editor.putString("txtViewTextColor", "#386b9c");
                editor.putString("SelectedTheme","Blue");
                editor.putString("NightMode","No");
                editor.apply();
                Toast.makeText(context, "You selected " + strBuilder_blue + " theme", Toast.LENGTH_SHORT).show();
                Intent intent4 = new Intent(context, MainActivity.class);
                context.startActivity(intent4);
                finishActivity();
            }));

            SpannableStringBuilder strBuilder_green = new SpannableStringBuilder(context.getString(R.string.theme5));
            strBuilder_green.setSpan (new ForegroundColorSpan(Color.parseColor("#427970")), 0, context.getString(R.string.theme5).length(), 0);
            strBuilder_green.setSpan(new StyleSpan(Typeface.BOLD), 0,context.getString(R.string.theme5).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeSheet.addAction(new BGAAlertAction(strBuilder_green, BGAAlertAction.AlertActionStyle.Default, () -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Theme", R.style.Theme_Green);
                editor.putInt("ButtonDrawable", R.drawable.button_style_green);
                editor.putString("txtViewTextColor", "#427970");
                editor.putString("SelectedTheme","Green");
                editor.putString("NightMode","No");
                editor.apply();
                Toast.makeText(context, "You selected " + strBuilder_green + " theme", Toast.LENGTH_SHORT).show();
                Intent intent5 = new Intent(context, MainActivity.class);
                context.startActivity(intent5);
                finishActivity();
            }));
            // Here the cancel entry uses the Cancel style and a separate shared no-op handler,
            // while the language sheet uses the Destructive style.
            themeSheet.addAction(new BGAAlertAction("Cancel", BGAAlertAction.AlertActionStyle.Cancel, NoOpHandler.INSTANCE));
            themeSheet.setCancelable(true);
            themeSheet.show();
            return;
        }
        else if (item.getItemId() == R.id.feedback) {
            intent = new Intent(context, feedback.class);
        }
        else if (item.getItemId() == R.id.rateus) {
            // The store scheme URI needs an installed app that can handle it. If none exists,
            // startActivity throws ActivityNotFoundException and the catch opens the web page
            // instead.
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melvenia.gurugranthsahibji"));
                // NEW_TASK lets the external store or browser open in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (ActivityNotFoundException e){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melvenia.gurugranthsahibji"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Returns without finishing, so the current screen is still there when the user comes
            // back from the store.
            return;
        }

        else if (item.getItemId() == R.id.aboutapp) {
            intent = new Intent(context, AboutApp.class);
        }
        else if (item.getItemId() == R.id.moreapps) {
            try {
                // This uses the same two-step fallback as rate-us: the store app search first,
                // then the web search when no app handles the store scheme.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=sample+developer&c=apps"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (ActivityNotFoundException e){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sample+developer&c=apps"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }

        else if (item.getItemId() == R.id.privacypolicy) {
            intent = new Intent(context, privacypolicy.class);
        }

        else if (item.getItemId() == R.id.share) {
            // The send intent carries only a subject and plain text. createChooser asks the user
            // which app receives it each time, even when a default exists.
            intent = new Intent(Intent.ACTION_SEND);
            try
            {
                intent.putExtra(Intent.EXTRA_SUBJECT, "Install Guru Granth Sahib Ji App");
                String shareMessage= "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.melvenia.gurugranthsahibji";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, "Choose a Share client :"));
            }
            catch(Exception e)
            {
                // Any failure in building or starting the chooser is only logged. String.valueOf
                // turns a null message into the text "null", so Log.d always gets a string.
                Log.d("ShareApp", String.valueOf(e.getMessage()));
            }
            // Sharing leaves the current screen open, like the store branches.
            return;
        }
        else {
            // Unknown item ids end here, so the shared start-and-finish steps below never run with
            // a null intent.
            return;
        }

       // Only reached from the home, about-us, feedback, about-app and privacy-policy branches,
       // each of which set an explicit activity intent. The new activity is started first and then
       // the current one is finished.
       context.startActivity(intent);
       finishActivity();
    }

    /**
     * Casts the context to the class named by screenName and passes it to the sheet constructor. A
     * screenName that names a different activity than the real context throws ClassCastException.
     * A screenName matching none of the cases returns null.
     */
    public final BGAAlertController createActionSheet(String title,String message){
        BGAAlertController sheet = null;
        // switch on a String calls hashCode on screenName, so a null screenName throws
        // NullPointerException.
        switch (screenName) {
            case "AboutApp":
                AboutApp aboutApp = (AboutApp) context;
                sheet = new BGAAlertController(aboutApp, title, message, BGAAlertController.AlertControllerStyle.ActionSheet);
                break;
            case "AboutUs":
                AboutUs aboutUs = (AboutUs) context;
                sheet = new BGAAlertController(aboutUs, title, message, BGAAlertController.AlertControllerStyle.ActionSheet);
                break;
            case "Feedback":
                feedback feedback = (feedback) context;
                sheet = new BGAAlertController(feedback, title, message, BGAAlertController.AlertControllerStyle.ActionSheet);
                break;
            case "MainActivity":
                MainActivity mainActivity = (MainActivity) context;
                sheet = new BGAAlertController(mainActivity, title, message, BGAAlertController.AlertControllerStyle.ActionSheet);
                break;
            case "PrivacyPolicy":
                privacypolicy privacypolicy = (privacypolicy) context;
                sheet = new BGAAlertController(privacypolicy, title, message, BGAAlertController.AlertControllerStyle.ActionSheet);
                break;
        }
        return sheet;
    }

    /**
     * Uses the same name-to-class mapping as createActionSheet. An unmatched screenName finishes
     * nothing, which leaves the old screen on the back stack under the newly started activity.
     */
    public final void finishActivity(){
        switch (screenName) {
            case "AboutApp":
                AboutApp aboutApp = (AboutApp) context;
                aboutApp.finish();
                break;
            case "AboutUs":
                AboutUs aboutUs = (AboutUs) context;
                aboutUs.finish();
                break;
            case "Feedback":
                feedback feedback = (feedback) context;
                feedback.finish();
                break;
            case "MainActivity":
                MainActivity mainActivity = (MainActivity) context;
                mainActivity.finish();
                break;
            case "PrivacyPolicy":
                privacypolicy privacypolicy = (privacypolicy) context;
                privacypolicy.finish();
                break;
        }
    }

    /**
     * Writes the language code together with a "localechanged" flag set to true in one apply. This
     * method only stores the values and does not change the current configuration; applyLanguage
     * does that.
     */
    public void saveLanguage(String language){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Language", language);
        // The flag is always set to true here; nothing in this class clears it.
        editor.putBoolean("localechanged",true);
        editor.apply();
    }

    /**
     * Applies a language code stored by saveLanguage to the context's configuration locale.
     */
    public void applyLanguage(String language) {
        // The Locale is built from the bare language code. For example, "pa" gives a locale with
        // language "pa" and no country.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        // Writes the changed configuration back to these Resources, so later string lookups
        // through this context use the new locale. Views that were already inflated keep their old
        // text until they are rebuilt.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
