package com.cydetia.swing.track.v7.widget;

import android.graphics.Rect;

import android.support.annotation.RestrictTo;

/**
 * Implemented by views that accept an {@link OnFitSystemWindowsListener}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface FitWindowsViewGroup {

    /**
     * Sets the {@link OnFitSystemWindowsListener} to be notified when system windows are fitted.
     */
    void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener);


    /**
     * Listener to be notified when system windows are fitted.
     */
    interface OnFitSystemWindowsListener {

        /**
         * Called with the system window insets.
         *
         * @param insets The insets.
         */
        void onFitSystemWindows(Rect insets);
    }
}
