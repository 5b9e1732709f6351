/*
 * Builds one page view for the zero-based position given in the page_number argument, reading that
 * Ang's rows from the Content table. The pathType preference chooses the layout. Path lists each
 * row's line in the chosen language. Meaning follows each line with its meaning, and the two are
 * colored differently. The language, night mode, text color and font size all come from the
 * default SharedPreferences, and the view is tagged with its position.
 */
package app.menu;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvenia.gurugranthsahibji.GlobalVariables;
import com.melvenia.gurugranthsahibji.R;

import java.io.IOException;

// Display Gurbani on Page
public class PageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the page layout.
        View rootView = inflater.inflate(R.layout.page1, container, false);
        TextView textView = rootView.findViewById(R.id.page1_data);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Dark background and off-white text apply only for Yes; otherwise the layout's own colors
        // stay.
        String nightMode = prefs.getString("NightMode", "No");
        if (nightMode.equals("Yes")) {
            rootView.findViewById(R.id.main_content).setBackgroundColor(getResources().getColor(R.color.blackColor));
            textView.setTextColor(getResources().getColor(R.color.offWhite));
        }
        String language = prefs.getString("Language", GlobalVariables.languageCode);
        Bundle args = getArguments();
        String pathType = prefs.getString("pathType", GlobalVariables.defaultPath);

        // With no arguments the position stays 0, which reads Ang 1.
        int position = 0;
        if (args != null) {
            position = args.getInt("page_number");
        }
        // Only Path and Meaning fill the text; any other pathType leaves the TextView unset but
        // still applies the font size and tag below.
        switch (pathType) {
            case "Path":
                // Position is zero-based and angid one-based: position 0 reads angid 1.
                int angid = (position + 1);
                ScriptureDatabaseHelper scr = new ScriptureDatabaseHelper(getActivity());
                try {
                    // Recopies the database file if opening it triggered onUpgrade; an IOException
                    // is rethrown as an unchecked Error.
                    scr.resetIfUpgraded();
                } catch (IOException e) {
                    throw new Error("UnableToUpdateDatabase");
                }
                SQLiteDatabase adb = scr.getWritableDatabase();
                StringBuilder sb = new StringBuilder();
                // angid is an int, so the concatenated query carries only digits.
                Cursor cur = adb.rawQuery("select * from Content where angid = " + angid, null);
                int temp = 0;
                while (cur.moveToNext()) {
                    // hi, pa and en pick the Hindi, Gurmukhi and English columns; any other code
                    // falls back to Gurmukhi.
                    switch (language) {
                        case "hi":
                            temp = cur.getColumnIndex("angpanktiHindi");
                            break;
                        case "pa":
                            temp = cur.getColumnIndex("angpanktiGurmukhi");
                            break;
                        case "en":
                            temp = cur.getColumnIndex("angpanktiEnglish");
                            break;
                        default:
                            temp = cur.getColumnIndex("angpanktiGurmukhi");
                            break;
                    }
                    // One line per row, in query order.
                    sb.append(cur.getString(temp)).append("\n");
                }
                 cur.close();
                scr.close();
              textView.setText(sb.toString());
                break;
            case "Meaning":
                // Like Path, this page shows the Ang at its own position.
                int angidm = (position + 1);
                ScriptureDatabaseHelper scm = new ScriptureDatabaseHelper(getActivity());
                try {
                    scm.resetIfUpgraded();
                } catch (IOException e) {
                    throw new Error("UnableToUpdateDatabase");
                }
                SQLiteDatabase db = scm.getWritableDatabase();
                StringBuilder scsb = new StringBuilder();
                Cursor cur1 = db.rawQuery("select * from Content where angid = " + angidm, null);
                int temp2 = 0;
                while (cur1.moveToNext()) {
                    switch (language) {
                        case "hi":
                            temp2 = cur1.getColumnIndex("angpanktiHindi");
                            break;
                        case "pa":
                            temp2 = cur1.getColumnIndex("angpanktiGurmukhi");
                            break;
                        case "en":
                            temp2 = cur1.getColumnIndex("angpanktiEnglish");
                            break;
                        default:
                            temp2 = cur1.getColumnIndex("angpanktiGurmukhi");
                            break;
                    }
                    // Each row adds two lines: the pankti with a trailing # marker, then its
                    // meaning unmarked. The marker lets the loop below tell the two apart after
                    // splitting.
                    scsb.append(cur1.getString(temp2)).append("#").append("\n");
                    temp2 = cur1.getColumnIndex("angpanktiMeaning");
                    scsb.append(cur1.getString(temp2)).append("\n");
                }
                 cur1.close();
                scm.close();
                // Splitting on newline gives alternating marked and meaning lines; with no rows
                // the result is a single empty string, which still adds two blank lines.
                String[] strings2 = scsb.toString().split("\n");
                SpannableStringBuilder finalString2 = new SpannableStringBuilder();
                for (String stringToColor : strings2) {
                    SpannableStringBuilder str = new SpannableStringBuilder(stringToColor);
                    if (stringToColor.contains("#")) {
                        int last = stringToColor.lastIndexOf("#");
                        // txtViewTextColor must be a string Color.parseColor accepts, such as
                        // #RRGGBB.
                        String txtViewColor = prefs.getString("txtViewTextColor", GlobalVariables.defaultTextColor);
                        if (nightMode.equals("Yes")) {
                            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.whiteColor)), 0, stringToColor.length(), 0);
                        }else {
                            str.setSpan(new ForegroundColorSpan(Color.parseColor(txtViewColor)), 0, stringToColor.length(), 0);
                        }
                        // The marker is removed after coloring; the span set over the full length
                        // shrinks with the deleted character.
                        str.replace(last, last + 1, "");
                    } else {
                        // Meaning lines are off-white at night and black otherwise, set apart from
                        // the pankti color.
                        if (nightMode.equals("Yes")) {
                            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offWhite)),0, stringToColor.length(),0);
                        }else {
                            str.setSpan(new ForegroundColorSpan(Color.BLACK),0, stringToColor.length(),0);
                        }
                    }
                    finalString2.append(str);
                    // Two newlines per entry leave a blank line after each pankti and each
                    // meaning.
                    finalString2.append('\n');
                    finalString2.append('\n');
                }

                textView.setText(finalString2);
                break;
        }
        // The font size is read in sp from the fontsize preference and applies to both modes.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getFloat("fontsize", GlobalVariables.textSize));
        // Tags the page with its position, for example myview4 at position 4, so it can be found
        // with findViewWithTag.
        rootView.setTag("myview" + position);
        return rootView;
    }

}
