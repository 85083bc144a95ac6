package emo.main;

import android.app.Activity;

import android.content.Context;

/**
 * Static helpers.
 */
public class AndroidScreenUtil {

    public static int isShowStatusBar(Activity a0) {
        return 0;
    }

    public static int getStatusBarHeight(Context a0) {
        return 0;
    }

    public static int[] getScreenHeightWidth(Context a0) {
        return null;
    }

}
