/*
 * A ProgressBar with only the XML-inflation constructor, so it is created from layouts.
 */
package com.belratix.document.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning wait indicator.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
