package emo.simpletext.caret;

import android.view.MotionEvent;

/** Stand-in for the engine's MouseManager; it keeps the CursorState of the touch under way. */
public class MouseManager {
    protected EditorView view;
    public MouseManager(EditorView view) { this.view = view; cursorState = new CursorState(view); }

    public Object getSelectionHandler() { return null; }
    public void setLocked(boolean a) { }
    public void setPopupType(byte a) { }
    public void setMouseMode(byte a) { }
    public void setMouseCursor(byte a) { }
    public void setTextMode(byte a) { }
    private final CursorState cursorState;
    /** the state of the touch under way: its anchor is the point touched */
    public CursorState getCursorState() { return cursorState; }
    /** offers the view's menu of type b at touch a, built once the action under way is done */
    public void dispatchEvent(MotionEvent a, int b) {
        view.menu.showOnEvent(a, b);
        view.post(view.menu::showPendingPopup);
    }
    public void addMouseType(byte a) { }
    public void addSubMouseType(byte a) { }
    public SelectHandler getSelectHandler() { return null; }
    protected ViewMouseEvent lastEvent;
    /** the last mouse event, or null */
    public ViewMouseEvent getLastEvent() { return lastEvent; }
    public void setCursorMode(byte a) { }
    public void setPressMode(byte a) { }
    public void setDragMode(byte a) { }
    public void setReleaseMode(byte a) { }
    protected DragState dragState;
    /** the drag under way, or null */
    public DragState getDragState() { return dragState; }
}
