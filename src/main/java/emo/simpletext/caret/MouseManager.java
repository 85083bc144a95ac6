package emo.simpletext.caret;

import android.view.MotionEvent;

/** Stand-in for the engine's MouseManager. */
public class MouseManager {

    public Object getSelectionHandler() { return null; }
    public void setLocked(boolean a) { }
    public void setPopupType(byte a) { }
    public void setMouseMode(byte a) { }
    public void setMouseCursor(byte a) { }
    public void setTextMode(byte a) { }
    public CursorState getCursorState() { return null; }
    public void dispatchEvent(MotionEvent a, int b) { }
    public void addMouseType(byte a) { }
    public void addSubMouseType(byte a) { }
    public SelectHandler getSelectHandler() { return null; }
    public Object getLastEvent() { return null; }
    public void setCursorMode(byte a) { }
    public void setPressMode(byte a) { }
    public void setDragMode(byte a) { }
    public void setReleaseMode(byte a) { }
    public Object getDragState() { return null; }
}
