package emo.highlight.shape;

/** Stand-in for the engine's LockableObject; one made for a chart holds the chart as its data (the shape of a sheet's chart). */
public class LockableObject extends emo.core.shape.SolidObject {
    private boolean boundsDirty;
    private Object data;

    public LockableObject(Object a0, int a1, Object a2, Object a3, emo.h.render.DocumentMediator a4) {
    }

    public LockableObject(emo.doors.DoorsContext a0, emo.chart.model.ChartObject a1, int a2, Object a3) {
        data = a1;
        a1.setSolidObject(this);
    }

    public Object getDataObject() {
        return data;
    }

    public emo.highlight.shape.LockableObject getParentObject() {
        return null;
    }

    public Object getPath() {
        return null;
    }

    public Object getPathOrigin() {
        return null;
    }

    public Object getRect() {
        return null;
    }

    public boolean isLocked() {
        return false;
    }

    public void setBoundsDirty(boolean v) {
        boundsDirty = v;
    }
}
