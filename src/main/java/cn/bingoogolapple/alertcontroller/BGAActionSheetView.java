/*
 * Lays out a vertical action-sheet panel whose constructor adds one child, a rounded container
 * holding a centered, clickable cancel text view. The public fields are left for the alert
 * controller to set and read, and setAlertController only stores that reference.
 */
package cn.bingoogolapple.alertcontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述:底部弹框布局
 */
public class BGAActionSheetView extends LinearLayout {
    public View.OnClickListener itemClickListener;
    public BGAAlertController alertController;
    public boolean cancelable = true;
    public TextView cancelButton;
    public LinearLayout cancelLayout;

    public BGAActionSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cancelButton = new TextView(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setBackgroundResource(android.R.color.transparent);
        // The gap resource sets the padding: twice the gap at the sides and one gap at top and
        // bottom. A gap of 8 px gives 16 px left and right and 8 px above and below.
        int dimension = getResources().getDimensionPixelOffset(R.dimen.ac_gap);
        cancelButton.setPadding(dimension * 2, dimension, dimension * 2, dimension);
        cancelButton.setClickable(true);
        cancelLayout = new LinearLayout(getContext());
        cancelLayout.setOrientation(VERTICAL);
        cancelLayout.setBackgroundResource(R.drawable.ac_shape_bg);
        cancelLayout.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(cancelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAlertController(BGAAlertController alertController) {
        this.alertController = alertController;
    }
}
