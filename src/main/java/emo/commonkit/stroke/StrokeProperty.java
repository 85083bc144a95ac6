package emo.commonkit.stroke;

/** The engine's StrokeProperty: the stroke an ink shape is made of; the shape becomes its item's result. */
public class StrokeProperty {
    private emo.core.shape.SolidObject solidObject;

    private final StrokeItem item;

    public StrokeProperty(emo.commonkit.stroke.StrokeItem a0, Object a1) {
        item = a0;
    }

    /** the stroke, its points from the shape's place, in its pen's colour and width */
    public void draw(android.graphics.Canvas a0) {
        item.draw(a0, GeometryUtils.strokePaint(item.shapes.get(0).getSize().a));
    }

    private final emo.core.view.layout.Bounds bounds = new emo.core.view.layout.Bounds();

    public emo.core.view.layout.Bounds getBounds() {
        return bounds;
    }

    public void setSolidObject(emo.core.shape.SolidObject v) {
        solidObject = v;
        item.getData().setShape((emo.highlight.shape.LockableObject) v);
    }
}
