package emo.highlight.shape;

/** Stand-in for the engine's LockableObject; keeps its object type and attributes, an ink shape paints its stroke at its place, and one made for a chart holds the chart as its data (the shape of a sheet's chart), one of a sheet's picture or shape the POI shape (its size in points, a picture's content). */
public class LockableObject extends emo.core.shape.SolidObject {
    private boolean boundsDirty;
    private Object data;

    private int type;

    public LockableObject(Object a0, int a1, Object a2, Object a3, emo.h.render.DocumentMediator a4) {
        type = a1;
    }

    @Override
    public int getObjectType() {
        return type;
    }

    private final emo.doors.SheetAttributeSet attributes = new emo.doors.SheetAttributeSet();

    /** the shape's own attributes */
    @Override
    public emo.doors.SheetAttributeSet getAttrSource() {
        return attributes;
    }

    /** an ink shape: its stroke at its place, scaled by a1, a2 */
    @Override
    public void paint(com.android.a.a.p a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4, boolean a5, int a6, Object a7, boolean a8, Object a9) {
        if (!(getShapeData() instanceof emo.commonkit.stroke.StrokeProperty)) return;
        android.graphics.Canvas c = ((emo.commonkit.font.Canvas2) a0).getCanvas();
        c.save();
        c.scale((float) a1, (float) a2);
        c.translate((float) getBounds(true).getX(), (float) getBounds(true).getY());
        ((emo.commonkit.stroke.StrokeProperty) getShapeData()).draw(c);
        c.restore();
    }

    public LockableObject(emo.doors.DoorsContext a0, emo.chart.model.ChartObject a1, int a2, Object a3) {
        data = a1;
        a1.setSolidObject(this);
    }

    /** the shape of a picture or shape of a sheet's drawing */
    public LockableObject(org.apache.poi.ss.usermodel.Shape a0) {
        data = a0;
    }

    public Object getDataObject() {
        return data;
    }

    /** the POI shape of a sheet's picture or shape read anew (its drawing's XML moved) */
    public void setDataObject(Object a0) {
        data = a0;
    }

    /** a picture's content for the shape of a sheet's picture (so its selection names the picture tab) */
    @Override
    public emo.core.shape.ObjectContent getContent() {
        return data instanceof org.apache.poi.ss.usermodel.Picture ? new emo.picture.PictureContent() : null;
    }

    /** the width in points of the shape of a sheet's picture or shape (its bounds are in pixels) */
    @Override
    public Object getDisplayWidth() {
        return data instanceof org.apache.poi.ss.usermodel.Shape ? getObjectBounds().c * org.apache.poi.util.Units.POINT_DPI / org.apache.poi.util.Units.PIXEL_DPI : null;
    }

    /** the height in points of the shape of a sheet's picture or shape */
    @Override
    public Object getDisplayHeight() {
        return data instanceof org.apache.poi.ss.usermodel.Shape ? getObjectBounds().d * org.apache.poi.util.Units.POINT_DPI / org.apache.poi.util.Units.PIXEL_DPI : null;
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
