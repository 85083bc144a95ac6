/*
 * Builds a scrollable row of TextViews, one per number from android:entries or the built-in list,
 * each carrying its parsed float as its tag. setSelectedValue matches tags against a value, tints
 * the match and scrolls it to the centre; a tap does the same and then reports the value to the
 * callback, while calling setSelectedValue directly reports nothing.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of numbers to pick one from (font sizes, line spacings, widths). The numbers come from
 * android:entries, else a default list. A picked number is highlighted and told to the callback.
 */
public class HorizontalNumberPicker extends HorizontalScrollView implements View.OnClickListener {

    public interface Callback {
        void onValueChanged(HorizontalNumberPicker picker, float value);
    }

    private static final String[] DEFAULT_VALUES = {"0.25", "0.5", "0.75", "1", "1.25", "1.5", "2", "2.5", "3",
            "4", "5", "6", "8", "9", "10", "10.5", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36",
            "48", "72"};

    private final LinearLayout row;
    private Callback callback;

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        // Null when the attribute is absent, which selects DEFAULT_VALUES below.
        CharSequence[] values = a.getTextArray(0);
        a.recycle();
        for (CharSequence value : values != null ? values : DEFAULT_VALUES) {
            TextView item = new TextView(context);
            item.setText(value);
            // Every entry must parse as a float, or the constructor throws NumberFormatException.
            item.setTag(Float.parseFloat(value.toString()));
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(this);
            row.addView(item);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Highlights the number equal to value (none when no number equals it). */
    public void setSelectedValue(float value) {
        for (int i = 0; i < row.getChildCount(); i++) {
            final View item = row.getChildAt(i);
            // Exact float equality, so only a value equal to a tag as parsed is highlighted.
            boolean selected = (Float) item.getTag() == value;
            item.setBackgroundColor(selected ? 0x332196f3 : 0);
            if (selected) {
                // Posted so the scroll runs after layout has set the item's position and width.
                // Example: left 500 and width 80 in a 400 px picker scroll to 500 - 200 + 40 =
                // 340, centring the item.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(item.getLeft() - getWidth() / 2 + item.getWidth() / 2, 0);
                    }
                });
            }
        }
    }

    public void clearSelectedValue() {
        // NaN equals no float, not even itself, so every item loses its highlight.
        setSelectedValue(Float.NaN);
    }

    @Override
    public void onClick(View v) {
        float value = (Float) v.getTag();
        setSelectedValue(value);
        if (callback != null) {
            callback.onValueChanged(this, value);
        }
    }
}
