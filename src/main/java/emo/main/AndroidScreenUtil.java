package emo.main;

import android.app.Activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Static screen helpers.
 */
public class AndroidScreenUtil {

    /** True when the activity's window is not full screen, so the status bar shows. */
    public static boolean isShowStatusBar(Activity a0) {
        return (a0.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static int getStatusBarHeight(Context a0) {
        int id = a0.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? a0.getResources().getDimensionPixelSize(id) : 0;
    }

    /** {height, width} of the screen in pixels. */
    public static int[] getScreenHeightWidth(Context a0) {
        DisplayMetrics dm = a0.getResources().getDisplayMetrics();
        return new int[] {dm.heightPixels, dm.widthPixels};
    }

}
