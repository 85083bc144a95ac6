/*
 * A toggle row with a check box that reports changes to its listener and can be switched off as a
 * whole.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A check box with its text; setEnableCheck turns the box on or off.
 */
public class OptionGroupCheckboxText extends OptionGroupToggle {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OptionGroupCheckboxText view, boolean checked);
    }

    private OnCheckedChangeListener listener;

    public OptionGroupCheckboxText(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setEnableCheck(boolean enable) {
        // Disabling dims the whole row and stops taps on it, not only the box.
        setEnabled(enable);
    }

    @Override
    void notifyCheckedChanged(boolean checked) {
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }
}
