package emo.core.shape;

/**
 * The objects drawn over a sheet (its charts) and which of them are selected. A selection event
 * fired on it makes its shapes the selection of the current shape manager and tells the editor.
 */
public class ObjectModel {
    private final java.util.ArrayList<SolidObject> objects = new java.util.ArrayList<SolidObject>();
    private SolidObject[] selected;

    /** adds the object; returns the edit that takes it off (and out of the selection) and puts it back selected */
    public emo.doors.undo.UndoEdit addObject(final emo.core.shape.SolidObject a0) {
        objects.add(a0);
        return new emo.doors.undo.UndoEdit() {
            public void undo() {
                objects.remove(a0);
                if (selected != null && java.util.Arrays.asList(selected).contains(a0)) selected = null;
            }

            public void redo() {
                objects.add(a0);
                selected = new SolidObject[]{a0};
            }
        };
    }

    public emo.core.shape.SolidObject[] getAllObjects(boolean a0) {
        return objects.toArray(new SolidObject[0]);
    }

    public emo.core.shape.SolidObject[] getCurrentObjects() {
        return selected;
    }

    public void removeObject(emo.highlight.shape.LockableObject a0, int a1) {
        objects.remove(a0);
    }

    /** the event's shapes become the selection (none for an event without shapes) */
    public void fireStateChangeEvent(emo.highlight.ShapeSelectionEvent a0) {
        selected = a0.getShapes();
        emo.main.MainApp.getInstance().getMainControl().getAutoShapeManager().setObjects(selected);
        emo.main.YozoApplication.getInstance().performActionFromApplication(388, new Object[]{selected == null ? 3 : 2, 0});
    }

    public emo.doors.undo.EditAction removeObject(emo.core.shape.SolidObject a0, int a1) {
        objects.remove(a0);
        return null;
    }

    public Object call(int what, Object arg) {
        return null;
    }

    public void addHelperLine(emo.doors.HelperLine a0) {
    }

}
