package com.belratix.document.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belratix.document.AppFrameActivity;

/**
 * Arrow keys shown above the soft keyboard while a sheet cell is edited; each moves the active cell
 * (action 502 with the arrow's key code).
 */
public class SSDirectionPopWindow implements View.OnClickListener {
    private static final String[] ARROWS = {"\u2190", "\u2191", "\u2193", "\u2192"};
    private static final int[] KEYS = {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT};

    private final AppFrameActivity appFrameActivity;
    private final PopupWindow popup;
    private final LinearLayout row;

    public SSDirectionPopWindow(Activity activity, AppFrameActivity appFrameActivity) {
        this.appFrameActivity = appFrameActivity;
        row = new LinearLayout(activity);
        row.setBackgroundColor(0xdd444444);
        for (int i = 0; i < ARROWS.length; i++) {
            TextView key = new TextView(activity);
            key.setText(ARROWS[i]);
            key.setTextColor(0xffffffff);
            key.setTextSize(20);
            key.setPadding(32, 12, 32, 12);
            key.setTag(KEYS[i]);
            key.setOnClickListener(this);
            row.addView(key);
        }
        popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * Shows the keys at the right end of parent, just above the keyboard: visibleHeight is the
     * window height left above it. toRight keeps them at the right edge, else at the left.
     */
    public void showPopWindow(ViewGroup parent, int visibleHeight, boolean toRight) {
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = visibleHeight - row.getMeasuredHeight();
        int gravity = Gravity.TOP | (toRight ? Gravity.END : Gravity.START);
        if (popup.isShowing()) {
            popup.update(0, y, -1, -1);
        } else {
            popup.showAtLocation(parent, gravity, 0, y);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public void onClick(View v) {
        appFrameActivity.performAction(502, v.getTag());
    }
}
