// Stand-in for the BGAAlertController library's controller (no registry serves the library), a
// small working replacement: show() opens a dialog holding the project's BGAActionSheetView.
package cn.bingoogolapple.alertcontroller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGAAlertController {
    public enum AlertControllerStyle { ActionSheet }

    private final Activity activity;
    private final CharSequence title;
    private final CharSequence message;
    private final List<BGAAlertAction> actions = new ArrayList<>();
    private boolean cancelable = true;

    public BGAAlertController(Activity activity, CharSequence title, CharSequence message, AlertControllerStyle style) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    public void addAction(BGAAlertAction action) {
        actions.add(action);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * The title and message on top, a row for each Default or Destructive action in the order
     * added, and the Cancel-style action on the sheet's cancel button. A tap closes the sheet and
     * runs that action's delegate.
     */
    public void show() {
        Dialog dialog = new Dialog(activity);
        BGAActionSheetView sheet = new BGAActionSheetView(activity, null);
        sheet.setAlertController(this);
        sheet.cancelable = cancelable;
        sheet.itemClickListener = view -> {
            dialog.dismiss();
            ((BGAAlertAction) view.getTag()).delegate.onClick();
        };
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundResource(R.drawable.ac_shape_bg);
        addRow(rows, title, Color.BLACK);
        addRow(rows, message, Color.GRAY);
        sheet.cancelLayout.setVisibility(View.GONE);
        for (BGAAlertAction action : actions) {
            TextView row = sheet.cancelButton;
            if (action.style == BGAAlertAction.AlertActionStyle.Cancel) {
                row.setText(action.title);
                row.setTextColor(Color.BLUE);
                sheet.cancelLayout.setVisibility(View.VISIBLE);
            } else {
                row = addRow(rows, action.title, action.style == BGAAlertAction.AlertActionStyle.Destructive ? Color.RED : Color.BLACK);
            }
            row.setTag(action);
            row.setOnClickListener(sheet.itemClickListener);
        }
        sheet.addView(rows, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(sheet);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    private TextView addRow(LinearLayout rows, CharSequence text, int color) {
        TextView row = new TextView(activity);
        int gap = activity.getResources().getDimensionPixelOffset(R.dimen.ac_gap);
        row.setPadding(gap * 2, gap, gap * 2, gap);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setTextColor(color);
        rows.addView(row);
        return row;
    }
}
