package com.belratix.document.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose listener sees every touch before the children; returning true keeps the
 * touch from them.
 */
public class InterceptTouchRelativeLayout extends RelativeLayout {
    private OnTouchListener interceptTouchListener;

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchListener != null && interceptTouchListener.onTouch(this, ev)
                || super.onInterceptTouchEvent(ev);
    }
}
