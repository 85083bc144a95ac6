package emo.core.text.view;

import emo.core.view.layout.Bounds;

/** Stand-in for the engine's DocView. */
public class DocView extends ImageSource {
    protected boolean hidden;
    public boolean isHidden() { return hidden; }
    public Bounds getBounds() { return null; }
    public boolean isInvalidate() { return false; }
    public void setHidden(boolean a) { hidden = a; }
    public void setY(float a) { }
    public void setTopInset(float a) { }
}
