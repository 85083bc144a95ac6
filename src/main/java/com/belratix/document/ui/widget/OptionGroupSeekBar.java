/*
 * Pairs a SeekBar with a TextView showing its progress, and keeps the last value the user set so
 * each user change can report it as the previous value. setMaxAndValue sets bar, label and stored
 * value without reporting.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with its value shown at the end; tells the user's changes with the previous value.
 */
public class OptionGroupSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public interface OnValueChangeListener {
        void onValueChanged(OptionGroupSeekBar seekBar, int value, int previousValue);
    }

    private final SeekBar seekBar;
    private final TextView valueView;
    private OnValueChangeListener listener;
    private int value;

    public OptionGroupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        addView(valueView);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxAndValue(int max, int value) {
        this.value = value;
        // Max is set before progress because the bar clamps progress to its max; with an old max
        // of 100, setting progress 150 first would leave it at 100.
        seekBar.setMax(max);
        seekBar.setProgress(value);
        valueView.setText(String.valueOf(value));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Runs for changes from code too, keeping the label in step; only user changes update the
        // stored value and notify.
        valueView.setText(String.valueOf(progress));
        if (fromUser) {
            int previous = value;
            value = progress;
            if (listener != null) {
                listener.onValueChanged(this, progress, previous);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
