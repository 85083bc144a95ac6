/*
 * Holds one editor view's cursor state: four reference points (anchor, start, end, last), a mode
 * byte and several flags, plus two static flags shared by every instance. The setters store the
 * passed point objects themselves, so a caller's later changes to those objects show through the
 * getters. After clear() the view and all the points are null, so getViewMVInfo returns null and
 * the point getters return null.
 */
package emo.simpletext.caret;

import com.android.a.a.ab;

public class CursorState {

    private EditorView view;
    private ab startPoint;
    private ab endPoint;
    private byte mode;
    private boolean enabled;
    private boolean forceFlag;
    private boolean pending;
    private ab lastPoint;
    private boolean pinned;
    private ab anchor;
    /**
     * Static, so setForceFlag or setGlobalFlag on any instance changes what isGlobalFlag reports
     * for every instance.
     */
    private static boolean globalFlag;
    private static boolean lockedGlobal;
    private boolean active;

    public CursorState(EditorView view) {
        anchor = new ab();
        startPoint = new ab();
        endPoint = new ab();
        lastPoint = new ab();
        mode = 0;
        enabled = true;
        active = false;
        this.view = view;
    }

    public static boolean isGlobalFlag() {
        return globalFlag;
    }

    public ab getAnchor() {
        return anchor;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setAnchor(ab anchor) {
        this.anchor = anchor;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * Returns null when the view has been cleared or has no view state yet; otherwise returns
     * whatever that view state hands back.
     */
    public MouseViewInfo getViewMVInfo() {
        if (view != null && view.getViewState() != null) {
            return view.getViewState().getMVInfo();
        }
        return null;
    }

    public void setStartPoint(ab startPoint) {
        this.startPoint = startPoint;
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    public ab getStartPoint() {
        return startPoint;
    }

    public void setPending(boolean isPend) {
        pending = isPend;
    }

    public byte getMode() {
        return mode;
    }

    /**
     * Writes the instance flag and the static flag together, so the last caller's value is what
     * isGlobalFlag reports.
     */
    public void setForceFlag(boolean flag) {
        forceFlag = flag;
        globalFlag = flag;
    }

    public void setLockedGlobal(boolean lockedGlobal) {
        CursorState.lockedGlobal = lockedGlobal;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPinned(boolean flag) {
        pinned = flag;
    }

    public boolean isActive() {
        return active;
    }

    public void setGlobalFlag(boolean flag) {
        globalFlag = flag;
    }

    public void clear() {
        anchor = null;
        view = null;
        startPoint = null;
        endPoint = null;
        lastPoint = null;
    }
}
