package com.belratix.document.tools;

import java.util.Locale;

/**
 * Colour text and alpha helpers of the colour picker.
 */
public class ColorPickerUtil {

    /** "#RRGGBB" of a colour; its alpha is left out. */
    public static String convertToRGB(int color) {
        return String.format(Locale.US, "#%06x", color & 0xffffff);
    }

    /** The colour with its alpha set to factor (0..1) of opaque. */
    public static int setAlphaToColor(int color, float factor) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, factor)) * 255);
        return (alpha << 24) | (color & 0xffffff);
    }
}
