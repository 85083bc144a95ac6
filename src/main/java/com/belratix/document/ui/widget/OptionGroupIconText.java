/*
 * A toggle row without a check box, so its checked state shows as the row's activated state and
 * background tint; changes go to the listener.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An icon with its text that toggles; checked is shown by the background.
 */
public class OptionGroupIconText extends OptionGroupToggle {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OptionGroupIconText view, boolean checked);
    }

    private OnCheckedChangeListener listener;

    public OptionGroupIconText(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    void notifyCheckedChanged(boolean checked) {
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }
}
