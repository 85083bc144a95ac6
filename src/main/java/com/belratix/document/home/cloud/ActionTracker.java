package com.belratix.document.home.cloud;

import android.util.Log;

/**
 * Counters and log lines of the ads layer; the counters start at 0.
 */
public class ActionTracker {
    public static int count;
    public static int counter;
    public static int callCount;

    public static void track(String msg) {
        Log.d("ActionTracker", msg);
    }

    public static void record(String msg) {
        Log.d("ActionTracker", msg);
    }
}
