package emo.wp.funcs.wpshape;

/**
 * The engine's WPShapeModel: the shapes of a text document. Each shape is a ShapeObject over a
 * POI shape kept on a scratch slide (its place on its page in pixels, its fill, line and text);
 * the text holds a '\b' leaf whose autoshape attribute is the shape's column (its number, from 1).
 */
public class WPShapeModel extends emo.kit.shape.ShapeModel {
    private WPShapeMediator mediator;
    private final java.util.ArrayList<emo.core.shape.SolidObject> shapes = new java.util.ArrayList<emo.core.shape.SolidObject>();
    private org.apache.poi.xslf.usermodel.XSLFSlide slide;

    public WPShapeMediator getMediator() { return mediator; }
    void setMediator(WPShapeMediator a) { mediator = a; }

    /** a new shape of kind at (x, y) of its page, w by h pixels: a text box (white, framed) or a filled shape */
    public emo.kernel.shape.ShapeObject create(org.apache.poi.sl.usermodel.ShapeType kind, double x, double y, double w, double h, java.awt.Color fill, java.awt.Color line) {
        if (slide == null) slide = new org.apache.poi.xslf.usermodel.XMLSlideShow().createSlide();
        boolean textBox = kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX;
        org.apache.poi.xslf.usermodel.XSLFAutoShape s = textBox ? slide.createTextBox() : slide.createAutoShape();
        if (!textBox) s.setShapeType(kind);
        s.setAnchor(new java.awt.geom.Rectangle2D.Double(x, y, w, h));
        s.setFillColor(fill);
        s.setLineColor(line);
        s.setLineWidth(1);
        return new emo.kernel.shape.ShapeObject(null, s);
    }

    // the kinds a shape is saved as by their VML element (another kind as a rectangle)
    private static final java.util.List<org.apache.poi.sl.usermodel.ShapeType> KINDS = java.util.Arrays.asList(org.apache.poi.sl.usermodel.ShapeType.RECT,
            org.apache.poi.sl.usermodel.ShapeType.ELLIPSE, org.apache.poi.sl.usermodel.ShapeType.ROUND_RECT, org.apache.poi.sl.usermodel.ShapeType.LINE);
    private static final java.util.List<String> VML = java.util.Arrays.asList("rect", "oval", "roundrect", "line");

    /** the VML element shape kind a is saved as */
    public static String vml(org.apache.poi.sl.usermodel.ShapeType a) { return VML.get(Math.max(0, KINDS.indexOf(a))); }

    /** the shape kind of VML element a */
    public static org.apache.poi.sl.usermodel.ShapeType kind(String a) { return KINDS.get(Math.max(0, VML.indexOf(a))); }

    /** adds the object, its '\b' at document offset b */
    public void addObject(emo.core.shape.SolidObject a, long b, Object c, boolean d) {
        addObject(a);
        WPShapeUtil.insertShapeLeafs(mediator.getWord(), (emo.wp.model.WPDocument) mediator.getWord().getDocument(), b, new emo.core.shape.SolidObject[] {a});
    }

    @Override
    public emo.doors.undo.UndoEdit addObject(emo.core.shape.SolidObject a) {
        shapes.add(a);
        a.setColumn(shapes.size());
        return null;
    }

    @Override
    public emo.core.shape.SolidObject[] getAllObjects(boolean a) {
        java.util.ArrayList<emo.core.shape.SolidObject> all = new java.util.ArrayList<emo.core.shape.SolidObject>(shapes);
        all.removeAll(java.util.Collections.singleton(null));
        return all.toArray(new emo.core.shape.SolidObject[0]);
    }

    /** takes the shape and its '\b' out of the document (its column stays taken) */
    @Override
    public emo.doors.undo.EditAction removeObject(emo.core.shape.SolidObject a, int b) {
        long at = mediator.getWord().getDocument().getPosition(a.getPositionID());
        if (at >= 0) mediator.getWord().getDocument().remove(at, 1);
        shapes.set(a.getColumn() - 1, null);
        return null;
    }

    @Override
    public void removeObject(emo.highlight.shape.LockableObject a, int b) {
        removeObject((emo.core.shape.SolidObject) a, b);
    }

    /** the shape with the given index in the document's shape list */
    public emo.core.shape.SolidObject getShapeForIsf(int a) { return a > 0 && a <= shapes.size() ? shapes.get(a - 1) : null; }
}
