/*
 * Builds a horizontal row of an optional icon, a weighted label and an optional check box, and
 * holds the checked flag for its subclasses. A click on the row flips the flag through setChecked
 * with notify on, which calls the subclass's notifyCheckedChanged; setChecked from code stays
 * silent unless asked. Without a box, checked shows as the activated state and a translucent blue
 * background.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the option rows that toggle: an optional icon (android:src), the label (android:text) and,
 * with a box, a check box at the end. A click toggles and notifies; setChecked notifies only when
 * asked.
 */
abstract class OptionGroupToggle extends LinearLayout implements View.OnClickListener {
    private final CheckBox box;
    private boolean checked;

    OptionGroupToggle(Context context, AttributeSet attrs, boolean withBox) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.src});
        // The icon is added only when android:src is given.
        if (a.getDrawable(1) != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(a.getDrawable(1));
            addView(icon);
        }
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        label.setPadding(16, 0, 16, 0);
        // Zero width with weight 1 lets the label fill what the icon and box leave.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        a.recycle();
        box = withBox ? new CheckBox(context) : null;
        if (box != null) {
            // The box takes no clicks itself, so taps reach the row's listener and the flag and
            // box stay in step.
            box.setClickable(false);
            addView(box);
        }
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean notify) {
        this.checked = checked;
        if (box != null) {
            box.setChecked(checked);
        } else {
            setActivated(checked);
            setBackgroundColor(checked ? 0x332196f3 : 0);
        }
        if (notify) {
            notifyCheckedChanged(checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled rows show at 40% alpha; a disabled view also gets no clicks, so it cannot be
        // toggled by tapping.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked, true);
    }

    abstract void notifyCheckedChanged(boolean checked);
}
