package com.belratix.document.home.cloud;

import android.app.Activity;

import com.belratix.document.tools.ActivityCollector;

/**
 * Closes the stack of folder pickers once a move or copy is done.
 */
public class MoveActivityCollector {
    public static void finishAll() {
        for (Activity activity : ActivityCollector.activities) {
            if (activity instanceof FileMoveActivity) {
                activity.finish();
            }
        }
    }
}
