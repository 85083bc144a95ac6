package emo.simpletext.caret;

/** Stand-in for the engine's text selection handler of a MouseManager: drag, bias and update flags. */
public class SelectHandler {
    protected boolean dragging, bias, updated;
    public SelectHandler getDragInfo() { return this; }
    public SelectHandler getSelection() { return this; }
    public SelectHandler getState() { return this; }
    public boolean isDragging() { return dragging; }
    public void setBias(boolean a) { bias = a; }
    public void setUpdated(boolean a) { updated = a; }
}
