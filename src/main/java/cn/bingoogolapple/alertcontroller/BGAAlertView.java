/*
 * Lays out a vertical alert panel on the rounded background, and its constructor adds a centered,
 * clickable title text view as the first child. setAlertController only stores the controller
 * reference.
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
 * 描述:基本弹框布局
 */
public class BGAAlertView extends LinearLayout {
    public View.OnClickListener itemClickListener;
    public TextView titleView;
    public BGAAlertController alertController;
    public boolean cancelable = true;

    public BGAAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.ac_shape_bg);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundResource(android.R.color.transparent);
        // Being clickable makes the title take taps itself. Its padding follows the same rule as
        // the action sheet: twice the gap resource at the sides and one gap above and below.
        titleView.setClickable(true);
        int dimension = getResources().getDimensionPixelOffset(R.dimen.ac_gap);
        titleView.setPadding(dimension * 2, dimension, dimension * 2, dimension);
        addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAlertController(BGAAlertController alertController) {
        this.alertController = alertController;
    }

}
