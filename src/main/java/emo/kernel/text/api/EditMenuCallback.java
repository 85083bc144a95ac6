package emo.kernel.text.api;

import android.view.MotionEvent;

/**
 * Stand-in for the engine's EditMenuCallback.
 * The editor's copy/paste menu as the editor drives it: shown on a touch event, hidden, detached.
 */
public interface EditMenuCallback {
    void onTouchStart(MotionEvent event);

    void showOnEvent(MotionEvent event, int type);

    void onHide();

    void showPendingPopup();

    void onDetach();
}
