package emo.simpletext.caret;

import com.android.a.a.ab;

/** A mouse (touch) event on a text view: where it happened and the view's mouse info then. */
public class ViewMouseEvent {
    protected final MouseViewInfo viewInfo;
    protected final ab location;

    public ViewMouseEvent(MouseViewInfo viewInfo, ab location) {
        this.viewInfo = viewInfo;
        this.location = location;
    }

    public MouseViewInfo getViewInfo() { return viewInfo; }

    public ab getLocation() { return location; }
}
