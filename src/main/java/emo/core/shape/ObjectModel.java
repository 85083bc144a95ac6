package emo.core.shape;

/** Stand-in for the engine's ObjectModel. */
public class ObjectModel {

    public emo.doors.undo.UndoEdit addObject(emo.core.shape.SolidObject a0) {
        return null;
    }

    public emo.core.shape.SolidObject[] getAllObjects(boolean a0) {
        return null;
    }

    public emo.core.shape.SolidObject[] getCurrentObjects() {
        return null;
    }

    public void removeObject(emo.highlight.shape.LockableObject a0, int a1) {
    }

    public void fireStateChangeEvent(emo.highlight.ShapeSelectionEvent a0) {
    }

    public emo.doors.undo.EditAction removeObject(emo.core.shape.SolidObject a0, int a1) {
        return null;
    }

    public Object call(int what, Object arg) {
        return null;
    }

    public void addHelperLine(emo.doors.HelperLine a0) {
    }

}
