package emo.commonkit.stroke;

/** The engine's StrokeProperty: the stroke an ink shape is made of; the shape becomes its item's result. */
public class StrokeProperty {
    private emo.core.shape.SolidObject solidObject;

    final StrokeItem item;

    public StrokeProperty(emo.commonkit.stroke.StrokeItem a0, Object a1) {
        item = a0;
    }

    /** an ink shape of a stroke through points (x and y in turn, on its page) in pen colour and width */
    public static emo.highlight.shape.LockableObject create(float[] points, int color, int width) {
        android.graphics.RectF r = new android.graphics.RectF(points[0], points[1], points[0], points[1]);
        for (int i = 0; i < points.length; i += 2) r.union(points[i], points[i + 1]);
        StrokeShape s = new StrokeShape();
        for (int i = 0; i < points.length; i += 2) s.addPoint(new TouchPoint(new com.android.a.a.d.n.b(points[i] - r.left, points[i + 1] - r.top), 0));
        s.setColor(color);
        s.setSize(new com.android.a.a.i(width, width));
        s.computeBounds();
        StrokeItem item = new StrokeItem();
        item.setData(new ItemData(null, 0));
        item.getData().setBounds(r.left, r.top, r.width(), r.height());
        item.addShape(s);
        emo.highlight.shape.LockableObject o = new emo.highlight.shape.LockableObject(null, 1001, null, null, null);
        StrokeProperty p = new StrokeProperty(item, null);
        p.setSolidObject(o);
        o.setShapeData(p);
        o.setBounds(r.left, r.top, r.width(), r.height());
        return o;
    }

    /** the stroke's points from the shape's place, x and y in turn */
    public float[] getPoints() {
        java.util.List<TouchPoint> l = item.shapes.get(0).getPoints();
        float[] p = new float[2 * l.size()];
        for (int i = 0; i < l.size(); i++) {
            p[2 * i] = l.get(i).getPosition().a;
            p[2 * i + 1] = l.get(i).getPosition().b;
        }
        return p;
    }

    /** the stroke's pen: its colour and width */
    public int[] getPen() {
        return new int[] {item.shapes.get(0).getColor(), item.shapes.get(0).getSize().a};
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
