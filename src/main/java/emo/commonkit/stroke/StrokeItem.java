package emo.commonkit.stroke;

/** The engine's StrokeItem: one finished stroke (its shapes' points relative to its data's place), drawn, hit and tested for view. */
public class StrokeItem {
    public byte errorCode;
    /** the item's pens; the first one's style colours the item when usesItemColor() */
    public java.util.List<Pen> items = new java.util.ArrayList<>();
    public java.util.List<emo.commonkit.stroke.StrokeShape> shapes = new java.util.ArrayList<>();
    public Object unknownVersion;
    private emo.commonkit.stroke.ItemData data;

    public void addShape(emo.commonkit.stroke.StrokeShape a0) {
        shapes.add(a0);
    }

    /** each shape's line on the paint a1, in the shape's colour and (where usesStrokeWidth) width */
    public void draw(android.graphics.Canvas a0, Object a1) {
        for (StrokeShape s : shapes) {
            if (usesStrokeWidth()) ((android.graphics.Paint) a1).setStrokeWidth(Math.max(1, s.getSize().a));
            s.drawPath(a0, (android.graphics.Paint) a1);
        }
    }

    public emo.commonkit.stroke.ItemData getData() {
        return data;
    }

    public Object getItemId() {
        return null;
    }

    /** the item's place on the page (its data's x, y) */
    public emo.commonkit.stroke.ItemData getPosition() {
        return data;
    }

    /** whether segment (a0, a1)-(a2, a3) crosses the stroke */
    public boolean hitTest(float a0, float a1, float a2, float a3) {
        for (StrokeShape s : shapes) if (s.hitTest(a0, a1, a2, a3, data.getX(), data.getY())) return true;
        return false;
    }

    /** whether the stroke's bounds meet rect (a0, a1)-(a2, a3) */
    public boolean intersects(int a0, int a1, int a2, int a3) {
        return isVisibleIn(new android.graphics.RectF(a0, a1, a2, a3));
    }

    public boolean isEmpty() {
        return false;
    }

    /** whether the stroke's bounds meet a0 (any rect when none is given) */
    public boolean isVisibleIn(android.graphics.RectF a0) {
        return a0 == null || android.graphics.RectF.intersects(a0, new android.graphics.RectF(data.getX(), data.getY(), data.getX() + data.getWidth(), data.getY() + data.getHeight()));
    }

    public void setData(emo.commonkit.stroke.ItemData v) {
        data = v;
    }

    public boolean usesItemColor() {
        return false;
    }

    public boolean usesStrokeWidth() {
        return !shapes.isEmpty();
    }

    /** a pen of an item: its style */
    public static class Pen {
        public emo.commonkit.stroke.StrokeStyle style;

        public emo.commonkit.stroke.StrokeStyle getStyle() {
            return style;
        }
    }
}
