/*
 * Reads one colour from the theme of the given context; index picks an entry of THEME_COLORS, and
 * the attribute is resolved through that context's theme.
 */
package com.belratix.document.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colours of the current theme: index 0 colorPrimary, 1 colorPrimaryDark, 2 colorAccent.
 */
public class WidgetUtil {
    private static final int[] THEME_COLORS = {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark,
            android.R.attr.colorAccent};

    public static int getThemeStyledColor(Context context, int index) {
        TypedArray a = context.obtainStyledAttributes(THEME_COLORS);
        // 0 is returned when the theme does not define the attribute.
        int color = a.getColor(index, 0);
        // The TypedArray is recycled after the value is read, as the platform requires.
        a.recycle();
        return color;
    }
}
