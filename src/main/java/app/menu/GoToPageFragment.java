/*
 * Shows a dialog where the user types an Ang number, checks that it is from 1 to 1430, and on
 * success saves it zero-based in the default SharedPreferences, then starts MainActivity.
 * onCreateView inflates the layout, colors it from the NightMode preference and forces the soft
 * keyboard open. Two handlers share the same validation. Losing focus only shows or clears an
 * error. The GO button also saves the value and finishes the current activity.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melvenia.gurugranthsahibji.GlobalVariables;
import com.melvenia.gurugranthsahibji.MainActivity;
import com.melvenia.gurugranthsahibji.R;

import java.util.Objects;
import java.util.regex.Pattern;

public class GoToPageFragment extends DialogFragment {

    @Override
    public View onCreateView(final  LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gotopage, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        TextInputLayout til;
        til = rootView.findViewById(R.id.txtInputLayoutgoto);
        final EditText txtgoto = rootView.findViewById(R.id.txtgoto);
        // Brings up a digit keyboard; the text is still checked by the regex below before it is
        // parsed.
        txtgoto.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button button = rootView.findViewById(R.id.btnGO);
        // The background is a drawable resource id saved under ButtonDrawable, falling back to the
        // app default.
        button.setBackgroundResource(prefs.getInt("ButtonDrawable", GlobalVariables.defaultButtonBackground));
        rootView.requestFocus();
        // requireNonNull fails fast if the fragment has no activity; the keyboard is then forced
        // up as soon as the dialog view exists.
        final InputMethodManager inputMgr = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(inputMgr).showSoftInput(
                rootView, InputMethodManager.SHOW_FORCED);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        View avi =  rootView.findViewById(R.id.avi);
        // The avi view stays hidden until the GO button is pressed.
        avi.setVisibility(View.INVISIBLE);
        LinearLayout linearLayout = rootView.findViewById(R.id.layout);
        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        String nightMode = prefs.getString("NightMode", "No");
        // Only the exact string Yes selects dark colors; any other stored value, including the
        // default No, gives the light colors.
        if (nightMode.equals("Yes")) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            txtTitle.setTextColor(getResources().getColor(R.color.offWhite));
            til.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            txtgoto.setTextColor(getResources().getColor(R.color.offWhite));
        }else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            txtTitle.setTextColor(getResources().getColor(R.color.blackColor));
            til.setHintTextColor(ColorStateList.valueOf(Color.BLACK));
            txtgoto.setTextColor(getResources().getColor(R.color.blackColor));
        }
        // Gaining focus clears both the old number and the error, so each attempt starts from an
        // empty field.
        txtgoto.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                inputMgr.showSoftInput(txtgoto, InputMethodManager.SHOW_FORCED);
                til.setError("");
                txtgoto.setText("");
            } else {
                // On losing focus the keyboard is hidden and the text is checked; a valid number
                // returns early, leaving the error that was cleared on focus gain.
                inputMgr.hideSoftInputFromWindow(txtgoto.getWindowToken(), 0);
                String errorText = "";
                boolean ok = false;
                if (txtgoto.getText().toString().equals("")) {
                    errorText = "Enter Ang Number";
                }else {
                    String num = txtgoto.getText().toString();
                    Pattern p = null;
                    try {
                        // One to four digits only, so parseInt below cannot overflow or throw;
                        // 0000 passes the regex but is rejected as not above zero.
                        p = Pattern.compile("^[0-9]{1,4}$");
                        ok = p.matcher(num).matches();
                    } catch (Exception ignored) {
                    }
                    // Short-circuit order matters: parseInt runs only when ok is true. For
                    // example, 1431 matches the regex but fails the upper bound, and an empty
                    // field was already handled above.
                    if (!ok || Integer.parseInt(txtgoto.getText().toString()) <= 0 || Integer.parseInt(txtgoto.getText().toString()) > 1430) {
                        errorText = "Enter Ang Number between 1 to 1430";
                    }else {
                        return;
                    }
                }
                til.setError(errorText);
                inputMgr.showSoftInput(txtgoto, InputMethodManager.SHOW_FORCED);

            }

        });
        // Shows the avi view and hides the keyboard while the input is checked.
        button.setOnClickListener(view -> {
            rootView.findViewById(R.id.avi).setVisibility(View.VISIBLE);
            inputMgr.hideSoftInputFromWindow(txtgoto.getWindowToken(), 0);
            String errorText = "Enter Ang Number between 1 to 1430";
            if (txtgoto.getText().toString().equals("")) {
                 errorText = "Enter Ang Number";
            }else {
                String num = txtgoto.getText().toString();
                Pattern p = null;
                boolean ok = false;
                try {
                    p = Pattern.compile("^[0-9]{1,4}$");
                    ok = p.matcher(num).matches();
                } catch (Exception ignored) {
                }
                if (!ok || Integer.parseInt(txtgoto.getText().toString()) <= 0 || Integer.parseInt(txtgoto.getText().toString()) > 1430) {
                    errorText = "Enter Ang Number between 1 to 1430";
                }else {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Saved zero-based, so entering 12 stores 11.
                    editor.putInt("PageNumberGranthSahib", (Integer.parseInt(txtgoto.getText().toString()) - 1));
                    editor.apply();
                    // Starts MainActivity and finishes the host activity; return skips the error
                    // path below.
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    startActivity(i);
                    Objects.requireNonNull(getActivity()).finish();
                    return;
                }
            }
            // Failure path: show the message, hide the avi view again and reopen the keyboard for
            // another try.
            til.setError(errorText);
            rootView.findViewById(R.id.avi).setVisibility(View.INVISIBLE);
            inputMgr.showSoftInput(txtgoto, InputMethodManager.SHOW_FORCED);
        });
        return rootView;
    }
}
