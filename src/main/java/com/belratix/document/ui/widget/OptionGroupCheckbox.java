/*
 * A toggle row with a check box at its end that passes clicks and notifying setChecked calls to
 * its listener.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row with a label and a check box.
 */
public class OptionGroupCheckbox extends OptionGroupToggle {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OptionGroupCheckbox view, boolean checked);
    }

    private OnCheckedChangeListener listener;

    public OptionGroupCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs, true);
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
