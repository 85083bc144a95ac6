package emo.commonkit.stroke;

/**
 * The engine's GeometryUtils: the ink's plain geometry (model and view coordinates, angles, segment
 * crossings) and its paints: a stroke is a round-capped line of its pen's colour and width.
 */
public class GeometryUtils {
    /** shortest eraser move, in view pixels, that erases (a guess) */
    public static double minEraseDistance = 3;
    public static final double minPointDistance = 1;

    public static void addItem(java.util.List a0, emo.core.shape.SolidObject a1) {
    }

    /** adds the stroke of ink shape a1 to a0, placed on the page whose top is a3 and whose left is the active editor's pages' left */
    public static void addPageItem(java.util.List a0, emo.core.shape.SolidObject a1, Object a2, Object a3) {
        StrokeItem item = ((StrokeProperty) a1.getShapeData()).item;
        com.android.a.a.d.p.b r = a1.getBounds(true);
        float left = ((emo.wp.funcs.wpshape.WPShapeMediator) emo.main.MainApp.getInstance().getActiveMediator()).getWord().getPageX();
        item.getData().setBounds((float) r.getX() + left, (float) r.getY() + ((Number) a3).floatValue(), (float) r.getWidth(), (float) r.getHeight());
        a0.add(item);
    }

    public static void addStrokes(java.util.ArrayList a0, emo.core.shape.SolidObject a1) {
    }

    public static void adjustBounds(com.android.a.a.ad a0) {
    }

    public static double angle(float a0, float a1, float a2, float a3) {
        return Math.atan2(a3 - a1, a2 - a0);
    }

    /** the line through a stroke's points */
    public static android.graphics.Path buildPath(emo.commonkit.stroke.StrokeShape a0) {
        android.graphics.Path p = new android.graphics.Path();
        for (TouchPoint t : a0.getPoints()) {
            if (p.isEmpty()) p.moveTo(t.getPosition().a, t.getPosition().b);
            else p.lineTo(t.getPosition().a, t.getPosition().b);
        }
        return p;
    }

    /** the paint of a pen of type a0, colour a1 and width a2 */
    public static android.graphics.Paint createPenPaint(int a0, int a1, float a2) {
        android.graphics.Paint p = (android.graphics.Paint) strokePaint(a2);
        p.setColor(a1);
        return p;
    }

    public static com.android.a.a.d.a currentScale() {
        return null;
    }

    public static Object defaultPaint() {
        return strokePaint(1);
    }

    public static double distance(float a0, float a1, float a2, float a3) {
        return Math.hypot(a2 - a0, a3 - a1);
    }

    public static boolean isInkShape(emo.core.shape.SolidObject a0) {
        return a0 != null && a0.getObjectType() == 1001;
    }

    public static boolean isStroke(emo.core.shape.SolidObject a0) {
        return false;
    }

    /** rect a0 in the model onto a1 in the view: scaled by a4, a5 and moved by a2, a3 */
    public static void mapToView(android.graphics.RectF a0, android.graphics.Rect a1, float a2, float a3, float a4, float a5, boolean a6) {
        a1.set((int) Math.floor(a0.left * a4 + a2), (int) Math.floor(a0.top * a5 + a3), (int) Math.ceil(a0.right * a4 + a2), (int) Math.ceil(a0.bottom * a5 + a3));
    }

    public static Object paintForColor(Object a0) {
        return null;
    }

    /** the line width at a pressure: the pen's width */
    public static Object pressureWidth(Object a0, long a1) {
        return a0;
    }

    public static void reset() {
    }

    public static float scaledSize(float a0) {
        return a0;
    }

    /** whether segment (a0, a1)-(a2, a3) crosses or touches segment (a4, a5)-(a6, a7) */
    public static boolean segmentsIntersect(float a0, float a1, float a2, float a3, float a4, float a5, float a6, float a7) {
        return java.awt.geom.Line2D.linesIntersect(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    /** a round-capped line paint of width a0 */
    public static Object strokePaint(Object a0) {
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        p.setStyle(android.graphics.Paint.Style.STROKE);
        p.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        p.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        p.setStrokeWidth(Math.max(1, ((Number) a0).floatValue()));
        return p;
    }

    /** view coordinate a0 in the model: less the offset a1, divided by the scale a2 */
    public static float toModel(float a0, float a1, float a2) {
        return (a0 - a1) / a2;
    }
}
