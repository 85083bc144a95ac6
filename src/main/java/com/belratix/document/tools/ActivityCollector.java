package com.belratix.document.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities; finishAll closes them all (used as exit and as restart at login).
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Finishes and forgets an editor still open, so only one AppFrameActivity lives at a time. */
    public static void removeAppFrameActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof com.belratix.document.AppFrameActivity) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
