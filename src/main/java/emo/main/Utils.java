/*
 * Two static size converters, dip to pixels and back; each returns 0 for any input.
 */
package emo.main;

import android.content.Context;

/**
 * Static helpers.
 */
public class Utils {

    public static int px2dip(Context a0, float a1) {
        return 0;
    }

    public static int dip2px(Context a0, float a1) {
        return 0;
    }

}
