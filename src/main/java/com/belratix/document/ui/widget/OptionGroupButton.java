package com.belratix.document.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button of an option page showing a text (e.g. the current font name or a chart type), or a title
 * with its value.
 */
public class OptionGroupButton extends TextView {

    public OptionGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setText(String title, String value) {
        setText(value == null ? title : title + "    " + value);
    }
}
