package emo.sheet.shape;

import org.apache.poi.ddf.EscherBoolProperty;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.hssf.usermodel.HSSFPolygon;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.hssf.usermodel.HSSFTextbox;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Shape;
import org.apache.poi.util.Units;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTLineProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBodyProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.STPresetLineDashVal;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAlignType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAnchoringType;

import emo.core.shape.SolidObject;

/**
 * The sheet's mediator, held by its SheetView and shown through a ShapeLayerView: the selected objects are the
 * current ones of the active sheet's shape model; the shape and picture pages' values (fill, line, shadow, 3-D, size,
 * margins, rotation, layer, text alignment, crop) change the selected picture or shape of the sheet's POI drawing
 * (DrawingML in a .xlsx, Escher properties in a .xls), each change one edit of the sheet's undo, and are read back
 * from it into the shape manager the pages read (synchronizeState).
 */
public class SheetMediator extends emo.h.render.DocumentMediator {
    /** the colour of no fill or no line (the pages' "none") */
    public static final int NONE = 0x00FFFFFF;
    /** the shadow kinds of the effect pages (0 none) and the direction each falls in, in degrees */
    private static final int[][] SHADOWS = {{5, 0}, {1, 45}, {4, 90}, {6, 135}, {7, 180}, {19, 225}, {20, 315}};
    /** the pages' dashes (their .xls line styles) and the .xlsx preset of each */
    private static final Object[][] DASHES = {{0, STPresetLineDashVal.SOLID}, {1, STPresetLineDashVal.SYS_DASH}, {2, STPresetLineDashVal.SYS_DOT}, {3, STPresetLineDashVal.SYS_DASH_DOT}, {6, STPresetLineDashVal.DASH}};
    /** the 3-D kinds of the effect page (0 none): the side an extrusion is seen from, in degrees, and the .xlsx camera of each */
    private static final Object[][] D3 = {{1, 45, "obliqueBottomRight"}, {15, 90, "obliqueBottom"}, {14, 135, "obliqueBottomLeft"}, {19, 180, "obliqueLeft"}, {18, 225, "obliqueTopLeft"}, {3, 270, "obliqueTop"}, {20, 315, "obliqueTopRight"}};
    /** how deep a 3-D extrusion is (12 points) */
    private static final int DEPTH = 152400;
    private static final String DRAWING_ML = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final int EMU_PER_CM = 360000;

    private final emo.ss.action.SheetView table;

    public SheetMediator(emo.ss.action.SheetView table) {
        this.table = table;
    }

    /** the active sheet's shapes */
    @Override
    public emo.core.shape.ObjectModel getModel() {
        return table.getActiveSheet() == null ? null : table.getActiveSheet().getShapeModel();
    }

    @Override
    public SolidObject[] getSelectedObjectsAndComment(int a0) {
        return getModel() == null ? null : getModel().getCurrentObjects();
    }

    /** the selected picture or shape of the drawing (not a chart), or null */
    private SolidObject selected() {
        SolidObject[] s = getSelectedObjectsAndComment(0);
        return s != null && s.length > 0 && s[0].getDataObject() instanceof Shape ? s[0] : null;
    }

    /** What a picture or shape of the drawing looks like, as the pages name it. */
    public static final class Look {
        /** fill and line colours (ARGB; NONE for none), the fill's opacity in percent, the line's dash, the shadow's kind (0 none), the rotation in degrees, the text's horizontal and vertical alignment (0 left or top, 1 centre, 2 right or bottom) */
        public int fill = NONE, alpha = 100, line = NONE, dash, shadow, rotation, hAlign, vAlign;
        /** the 3-D kind (0 none) */
        public int d3;
        /** the line's width in points; the text margins (top, bottom, left, right) in centimetres; the picture's crop from its left, top, right and bottom (fractions) */
        public float width = 0.75f;
        public float[] margins = {0.127f, 0.127f, 0.254f, 0.254f}, crop = new float[4];
        public String text;
    }

    private static CTShapeProperties spPr(Shape s) {
        return s instanceof XSSFPicture ? ((XSSFPicture) s).getCTPicture().getSpPr() : ((XSSFSimpleShape) s).getCTShape().getSpPr();
    }

    private static int rgb(byte[] v) {
        return 0xFF000000 | (v[0] & 0xFF) << 16 | (v[1] & 0xFF) << 8 | v[2] & 0xFF;
    }

    private static byte[] bytes(int c) {
        return new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c};
    }

    /** an .xls colour (BGR; a palette or system colour when its top byte is set) in ARGB, or the default one */
    private static int bgr(int c, int otherwise) {
        return (c & 0xFF000000) != 0 ? otherwise : 0xFF000000 | (c & 0xFF) << 16 | c & 0xFF00 | (c >> 16) & 0xFF;
    }

    private static int value(EscherOptRecord o, EscherPropertyTypes t, int otherwise) {
        EscherSimpleProperty p = o.lookup(t);
        return p == null ? otherwise : p.getPropertyValue();
    }

    /** the shape's look as its drawing holds it; a shape's line left to its style is the plain blue one */
    public static Look look(Object shape) {
        Look l = new Look();
        boolean picture = shape instanceof org.apache.poi.ss.usermodel.Picture;
        if (!picture) {
            l.line = 0xFF4472C4;
            l.width = 1.5f;
        }
        if (shape instanceof HSSFShape) {
            HSSFShape h = (HSSFShape) shape;
            EscherOptRecord o = h.getOptRecord();
            if (!h.isNoFill() && !picture) l.fill = bgr(h.getFillColor(), NONE);
            l.alpha = Math.round(value(o, EscherPropertyTypes.FILL__FILLOPACITY, 0x10000) * 100f / 0x10000);
            if ((value(o, EscherPropertyTypes.LINESTYLE__NOLINEDRAWDASH, picture ? 0 : 8) & 8) != 0) {
                l.line = bgr(h.getLineStyleColor(), l.line);
                l.width = h.getLineWidth() / (float) Units.EMU_PER_POINT;
                l.dash = Math.max(0, h.getLineStyle());
            } else l.line = NONE;
            if ((value(o, EscherPropertyTypes.SHADOWSTYLE__SHADOWOBSURED, 0) & 2) != 0)
                l.shadow = shadow(value(o, EscherPropertyTypes.SHADOWSTYLE__OFFSETX, 25400), value(o, EscherPropertyTypes.SHADOWSTYLE__OFFSETY, 25400));
            if ((value(o, EscherPropertyTypes.THREED__LIGHTFACE, 0) & 8) != 0) l.d3 = d3(value(o, EscherPropertyTypes.THREEDSTYLE__SKEWANGLE, 0) >> 16);
            l.rotation = h.getRotationDegree();
            EscherPropertyTypes[] m = {EscherPropertyTypes.TEXT__TEXTTOP, EscherPropertyTypes.TEXT__TEXTBOTTOM, EscherPropertyTypes.TEXT__TEXTLEFT, EscherPropertyTypes.TEXT__TEXTRIGHT};
            for (int i = 0; i < 4; i++) l.margins[i] = value(o, m[i], Math.round(l.margins[i] * EMU_PER_CM)) / (float) EMU_PER_CM;
            EscherPropertyTypes[] c = {EscherPropertyTypes.BLIP__CROPFROMLEFT, EscherPropertyTypes.BLIP__CROPFROMTOP, EscherPropertyTypes.BLIP__CROPFROMRIGHT, EscherPropertyTypes.BLIP__CROPFROMBOTTOM};
            for (int i = 0; i < 4; i++) l.crop[i] = value(o, c[i], 0) / 65536f;
            if (h instanceof HSSFTextbox) {
                l.hAlign = Math.max(0, ((HSSFTextbox) h).getHorizontalAlignment() - 1);
                l.vAlign = Math.max(0, ((HSSFTextbox) h).getVerticalAlignment() - 1);
            }
            if (h instanceof HSSFSimpleShape && !picture && !(h instanceof HSSFPolygon) && ((HSSFSimpleShape) h).getString() != null) l.text = ((HSSFSimpleShape) h).getString().getString();
            return l;
        }
        CTShapeProperties sp = spPr((Shape) shape);
        if (sp.isSetSolidFill() && sp.getSolidFill().isSetSrgbClr()) {
            l.fill = rgb(sp.getSolidFill().getSrgbClr().getVal());
            if (sp.getSolidFill().getSrgbClr().sizeOfAlphaArray() > 0) l.alpha = POIXMLUnits.parsePercent(sp.getSolidFill().getSrgbClr().getAlphaArray(0).xgetVal()) / 1000;
        }
        if (sp.isSetLn()) {
            CTLineProperties ln = sp.getLn();
            if (ln.isSetNoFill()) l.line = NONE;
            else if (ln.isSetSolidFill() && ln.getSolidFill().isSetSrgbClr()) l.line = rgb(ln.getSolidFill().getSrgbClr().getVal());
            if (ln.isSetW()) l.width = ln.getW() / (float) Units.EMU_PER_POINT;
            if (ln.isSetPrstDash()) for (Object[] d : DASHES) if (d[1] == ln.getPrstDash().getVal()) l.dash = (Integer) d[0];
        }
        if (sp.isSetEffectLst() && sp.getEffectLst().isSetOuterShdw()) {
            double a = Math.toRadians(sp.getEffectLst().getOuterShdw().getDir() / 60000.0);
            l.shadow = shadow((int) Math.round(Math.cos(a) * 100), (int) Math.round(Math.sin(a) * 100));
        }
        if (sp.isSetXfrm()) l.rotation = sp.getXfrm().getRot() / 60000;
        if (sp.isSetScene3D()) {
            org.apache.xmlbeans.XmlCursor c = sp.getScene3D().newCursor();
            if (c.toChild(DRAWING_ML, "camera")) for (Object[] d : D3) if (d[2].equals(c.getAttributeText(new javax.xml.namespace.QName("prst")))) l.d3 = (Integer) d[0];
            c.dispose();
        }
        if (shape instanceof XSSFPicture) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties b = ((XSSFPicture) shape).getCTPicture().getBlipFill();
            if (b.isSetSrcRect()) {
                org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect r = b.getSrcRect();
                l.crop = new float[]{r.isSetL() ? POIXMLUnits.parsePercent(r.xgetL()) / 100000f : 0, r.isSetT() ? POIXMLUnits.parsePercent(r.xgetT()) / 100000f : 0,
                        r.isSetR() ? POIXMLUnits.parsePercent(r.xgetR()) / 100000f : 0, r.isSetB() ? POIXMLUnits.parsePercent(r.xgetB()) / 100000f : 0};
            }
            return l;
        }
        org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody body = ((XSSFSimpleShape) shape).getCTShape().getTxBody();
        if (body == null) return l;
        CTTextBodyProperties b = body.getBodyPr();
        if (b.isSetTIns()) l.margins[0] = POIXMLUnits.parseLength(b.xgetTIns()) / (float) EMU_PER_CM;
        if (b.isSetBIns()) l.margins[1] = POIXMLUnits.parseLength(b.xgetBIns()) / (float) EMU_PER_CM;
        if (b.isSetLIns()) l.margins[2] = POIXMLUnits.parseLength(b.xgetLIns()) / (float) EMU_PER_CM;
        if (b.isSetRIns()) l.margins[3] = POIXMLUnits.parseLength(b.xgetRIns()) / (float) EMU_PER_CM;
        if (b.isSetAnchor()) l.vAlign = b.getAnchor() == STTextAnchoringType.CTR ? 1 : b.getAnchor() == STTextAnchoringType.B ? 2 : 0;
        StringBuilder text = new StringBuilder();
        for (CTTextParagraph p : body.getPArray()) {
            if (p.isSetPPr() && p.getPPr().isSetAlgn()) l.hAlign = p.getPPr().getAlgn() == STTextAlignType.CTR ? 1 : p.getPPr().getAlgn() == STTextAlignType.R ? 2 : 0;
            if (text.length() > 0) text.append('\n');
            for (org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun r : p.getRArray()) text.append(r.getT());
        }
        if (text.length() > 0) l.text = text.toString();
        return l;
    }

    /** the direction the shadow kind falls in, in degrees (-1 for none) */
    static int direction(int shadow) {
        for (int[] s : SHADOWS) if (s[0] == shadow) return s[1];
        return -1;
    }

    /** the side the 3-D kind's extrusion is seen from, in degrees (-1 for none) */
    public static int d3Direction(int d3) {
        for (Object[] d : D3) if ((Integer) d[0] == d3) return (Integer) d[1];
        return -1;
    }

    /** the 3-D kind of the side an extrusion is seen from, in degrees (0 for none) */
    public static int d3(int direction) {
        for (Object[] d : D3) if ((Integer) d[1] == direction) return (Integer) d[0];
        return 0;
    }

    /** the shadow kind of the offset (x, y) it falls by */
    private static int shadow(int x, int y) {
        int dir = (int) Math.round(Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        for (int[] s : SHADOWS) if (s[1] == dir) return s[0];
        return SHADOWS[1][0];
    }

    /** the selected picture's crop turned on or off (the view's clip) is painted */
    @Override
    public void fireChangeEvent(SolidObject[] a0, int a1) {
        table.postInvalidate();
    }

    /** the selected shape's look into the editor's shape manager (made current when first asked), which the pages read */
    @Override
    public Object synchronizeState(SolidObject a0) {
        if (!(a0.getDataObject() instanceof Shape)) return null;
        Look l = look(a0.getDataObject());
        emo.shape.control.AutoShapeManager m = emo.main.MainApp.getInstance().getMainControl().getAutoShapeManager();
        m.fillColor = l.fill;
        m.fillAlpha = l.alpha;
        m.lineColor = l.line;
        m.lineWidth = l.line == NONE ? 0 : l.width;
        m.lineDash = l.dash;
        m.lineStyle = l.shadow;
        m.positionX = l.d3;
        return l;
    }

    /** the state of the object's shape (its look and its anchor), put back by the runnable on the shape it then holds */
    private static Runnable state(final SolidObject o) {
        Shape s = (Shape) o.getDataObject();
        ClientAnchor a = (ClientAnchor) s.getAnchor();
        final int[] at = {a.getCol1(), a.getRow1(), a.getDx1(), a.getDy1(), a.getCol2(), a.getRow2(), a.getDx2(), a.getDy2()};
        final java.util.List<EscherProperty> saved = s instanceof HSSFShape ? new java.util.ArrayList<>(((HSSFShape) s).getOptRecord().getEscherProperties()) : null;
        final short[] align = s instanceof HSSFTextbox ? new short[]{((HSSFTextbox) s).getHorizontalAlignment(), ((HSSFTextbox) s).getVerticalAlignment()} : null;
        final XmlObject copy = s instanceof HSSFShape ? null : xml(s).copy();
        return () -> {
            Shape now = (Shape) o.getDataObject();
            if (copy != null) xml(now).set(copy);
            else {
                java.util.List<EscherProperty> list = ((HSSFShape) now).getOptRecord().getEscherProperties();
                list.clear();
                list.addAll(saved);
            }
            if (align != null) {
                ((HSSFTextbox) now).setHorizontalAlignment(align[0]);
                ((HSSFTextbox) now).setVerticalAlignment(align[1]);
            }
            ClientAnchor to = (ClientAnchor) now.getAnchor();
            to.setCol1(at[0]);
            to.setRow1(at[1]);
            to.setDx1(at[2]);
            to.setDy1(at[3]);
            to.setCol2(at[4]);
            to.setRow2(at[5]);
            to.setDx2(at[6]);
            to.setDy2(at[7]);
        };
    }

    /** the XML of a .xlsx picture or shape */
    private static XmlObject xml(Shape s) {
        return s instanceof XSSFPicture ? ((XSSFPicture) s).getCTPicture() : ((XSSFSimpleShape) s).getCTShape();
    }

    /** applies the change to the selected picture or shape as one edit of the sheet's undo; painted at once */
    private void change(java.util.function.Consumer<Shape> change) {
        final SolidObject o = selected();
        if (o == null) return;
        final Shape s = (Shape) o.getDataObject();
        final Runnable before = state(o);
        change.accept(s);
        final Runnable after = state(o);
        shown(o);
        fireUndoableEditUpdate(new emo.doors.undo.UndoEdit() {
            public void undo() {
                before.run();
                shown(o);
            }

            public void redo() {
                after.run();
                shown(o);
            }
        }, null);
    }

    /** the object's place from its anchor, its look to the pages, painted */
    private void shown(SolidObject o) {
        ObjectMediator.place(table.getActiveSheet(), o);
        synchronizeState(o);
        table.getModel().recalculate();
        table.postInvalidate();
    }

    // ---- the fill

    @Override
    public void setShapeFillColor(int v) {
        super.setShapeFillColor(v);
        fill(v, null);
    }

    @Override
    public void setShapeFillAlpha(int v) {
        super.setShapeFillAlpha(v);
        fill(null, v);
    }

    @Override
    public void setShapeFillColorAndAlpha(int color, int alpha) {
        super.setShapeFillColorAndAlpha(color, alpha);
        fill(color, alpha);
    }

    /** the fill's colour (NONE: no fill) and opacity in percent, each kept where null */
    private void fill(final Integer color, final Integer alpha) {
        change(filled(color, alpha));
    }

    /** the fill's colour (NONE: no fill) and opacity in percent written into a shape, each kept where null */
    static java.util.function.Consumer<Shape> filled(final Integer color, final Integer alpha) {
        return s -> {
            Look l = look(s);
            int c = color != null ? color : l.fill, a = alpha != null ? alpha : l.alpha;
            if (s instanceof HSSFShape) {
                HSSFShape h = (HSSFShape) s;
                h.setNoFill(c == NONE);
                if (c != NONE) h.setFillColor(c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF);
                h.getOptRecord().setEscherProperty(new EscherSimpleProperty(EscherPropertyTypes.FILL__FILLOPACITY, a * 0x10000 / 100));
                return;
            }
            CTShapeProperties sp = spPr(s);
            if (sp.isSetSolidFill()) sp.unsetSolidFill();
            if (sp.isSetNoFill()) sp.unsetNoFill();
            if (sp.isSetGradFill()) sp.unsetGradFill();
            if (c == NONE) {
                sp.addNewNoFill();
                return;
            }
            CTSolidColorFillProperties f = sp.addNewSolidFill();
            f.addNewSrgbClr().setVal(bytes(c));
            if (a < 100) f.getSrgbClr().addNewAlpha().setVal(a * 1000);
        };
    }

    // ---- the line

    @Override
    public void setShapeHasLine(boolean v) {
        super.setShapeHasLine(v);
        if (!v) setShapeLineColor(NONE);
    }

    @Override
    public void clearLine() {
        super.clearLine();
        setShapeLineColor(NONE);
    }

    @Override
    public void setShapeLineColor(final int v) {
        super.setShapeLineColor(v);
        change(s -> lineColor(s, v));
    }

    /** the line's colour (NONE: no line) */
    static void lineColor(Shape s, int v) {
        if (s instanceof HSSFShape) {
            HSSFShape h = (HSSFShape) s;
            h.setLineStyle(v == NONE ? HSSFShape.LINESTYLE_NONE : look(s).dash);
            if (v == NONE) return;
            h.setLineStyleColor(v >> 16 & 0xFF, v >> 8 & 0xFF, v & 0xFF);
            // a solid style leaves the line's on flag as it was, which a picture has off
            h.getOptRecord().setEscherProperty(new EscherBoolProperty(EscherPropertyTypes.LINESTYLE__NOLINEDRAWDASH, 0x80008));
            return;
        }
        CTLineProperties ln = line(s);
        if (ln.isSetNoFill()) ln.unsetNoFill();
        if (ln.isSetSolidFill()) ln.unsetSolidFill();
        if (v == NONE) ln.addNewNoFill();
        else ln.addNewSolidFill().addNewSrgbClr().setVal(bytes(v));
    }

    private static CTLineProperties line(Shape s) {
        CTShapeProperties sp = spPr(s);
        return sp.isSetLn() ? sp.getLn() : sp.addNewLn();
    }

    /** the line's width in points; a line where there was none takes black */
    @Override
    public void setShapeLineWidth(final float v) {
        super.setShapeLineWidth(v);
        change(s -> {
            if (look(s).line == NONE) lineColor(s, 0xFF000000);
            if (s instanceof HSSFShape) ((HSSFShape) s).setLineWidth(Math.round(v * Units.EMU_PER_POINT));
            else line(s).setW(Math.round(v * Units.EMU_PER_POINT));
        });
    }

    @Override
    public void setShapeLineDash(final int v) {
        super.setShapeLineDash(v);
        change(dash(v));
    }

    /** the line's dash written into a picture or shape (into an .xls one's line where it has one) */
    static java.util.function.Consumer<Shape> dash(final int v) {
        return s -> {
            if (s instanceof HSSFShape) {
                if (look(s).line != NONE) ((HSSFShape) s).setLineStyle(v);
                return;
            }
            for (Object[] d : DASHES) {
                if (((Integer) d[0]) != v) continue;
                CTLineProperties ln = line(s);
                (ln.isSetPrstDash() ? ln.getPrstDash() : ln.addNewPrstDash()).setVal((STPresetLineDashVal.Enum) d[1]);
            }
        };
    }

    // ---- the shadow (the effect pages' value 86)

    @Override
    public void setLineStyle(final int style) {
        super.setLineStyle(style);
        change(shadowed(style));
    }

    /** the shadow kind (0 none) written into a picture or shape */
    static java.util.function.Consumer<Shape> shadowed(final int style) {
        int dir = direction(style);
        final double a = Math.toRadians(dir);
        final boolean on = dir >= 0;
        return s -> {
            if (s instanceof HSSFShape) {
                EscherOptRecord o = ((HSSFShape) s).getOptRecord();
                o.setEscherProperty(new EscherBoolProperty(EscherPropertyTypes.SHADOWSTYLE__SHADOWOBSURED, on ? 0x20002 : 0x20000));
                o.setEscherProperty(new EscherSimpleProperty(EscherPropertyTypes.SHADOWSTYLE__OFFSETX, (int) Math.round(Math.cos(a) * 38100)));
                o.setEscherProperty(new EscherSimpleProperty(EscherPropertyTypes.SHADOWSTYLE__OFFSETY, (int) Math.round(Math.sin(a) * 38100)));
                return;
            }
            CTShapeProperties sp = spPr(s);
            if (sp.isSetEffectLst()) sp.unsetEffectLst();
            if (!on) return;
            org.openxmlformats.schemas.drawingml.x2006.main.CTOuterShadowEffect e = sp.addNewEffectLst().addNewOuterShdw();
            e.setDir((int) Math.round(Math.toDegrees(a)) * 60000);
            e.setDist(38100);
            e.setBlurRad(50800);
            e.addNewSrgbClr().setVal(new byte[3]);
            e.getSrgbClr().addNewAlpha().setVal(40000);
        };
    }

    // ---- 3-D (the effect page's value 91)

    @Override
    public void setX(final int x) {
        super.setX(x);
        change(extruded(x));
    }

    /** the 3-D kind: an extrusion 12 points deep seen from the kind's side (an oblique camera in a .xlsx, the skew of a 3-D object in a .xls) */
    static java.util.function.Consumer<Shape> extruded(final int x) {
        final int dir = d3Direction(x);
        String preset = null;
        for (Object[] d : D3) if ((Integer) d[0] == x) preset = (String) d[2];
        final String camera = preset;
        return s -> {
            if (s instanceof HSSFShape) {
                EscherOptRecord o = ((HSSFShape) s).getOptRecord();
                o.setEscherProperty(new EscherBoolProperty(EscherPropertyTypes.THREED__LIGHTFACE, dir >= 0 ? 0x80008 : 0x80000));
                o.setEscherProperty(new EscherSimpleProperty(EscherPropertyTypes.THREED__EXTRUDEBACKWARD, DEPTH));
                o.setEscherProperty(new EscherSimpleProperty(EscherPropertyTypes.THREEDSTYLE__SKEWANGLE, Math.max(0, dir) << 16));
                return;
            }
            CTShapeProperties sp = spPr(s);
            if (sp.isSetScene3D()) sp.unsetScene3D();
            if (sp.isSetSp3D()) sp.unsetSp3D();
            if (dir < 0) return;
            // the camera and light types are not among POI's schema classes: written as plain XML
            org.apache.xmlbeans.XmlCursor c = sp.addNewScene3D().newCursor();
            c.toEndToken();
            c.beginElement("camera", DRAWING_ML);
            c.insertAttributeWithValue("prst", camera);
            c.toNextToken();
            c.beginElement("lightRig", DRAWING_ML);
            c.insertAttributeWithValue("rig", "threePt");
            c.insertAttributeWithValue("dir", "t");
            c.dispose();
            sp.addNewSp3D().setExtrusionH(DEPTH);
        };
    }

    // ---- size, margins, rotation, text alignment, crop

    /** the width (or height) in points, the shape's top left corner staying */
    @Override
    public void formatAutoShapeWidth_Height(final boolean width, final float v) {
        super.formatAutoShapeWidth_Height(width, v);
        final SolidObject o = selected();
        if (o == null) return;
        change(s -> {
            com.android.a.a.d.p.b b = o.getObjectBounds();
            ObjectMediator.setEnd(table.getActiveSheet(), (ClientAnchor) s.getAnchor(), !width, (width ? b.a : b.b) + v * Units.PIXEL_DPI / Units.POINT_DPI);
        });
    }

    /** the text's margins top, bottom, left, right in centimetres */
    @Override
    public void method_formatTextMargin(final float a0, final float a1, final float a2, final float a3) {
        super.method_formatTextMargin(a0, a1, a2, a3);
        change(margins(a0, a1, a2, a3));
    }

    /** the text's margins top, bottom, left, right in centimetres written into a shape */
    static java.util.function.Consumer<Shape> margins(final float... cm) {
        return s -> {
            int[] m = {Math.round(cm[0] * EMU_PER_CM), Math.round(cm[1] * EMU_PER_CM), Math.round(cm[2] * EMU_PER_CM), Math.round(cm[3] * EMU_PER_CM)};
            if (s instanceof HSSFShape) {
                EscherOptRecord o = ((HSSFShape) s).getOptRecord();
                EscherPropertyTypes[] t = {EscherPropertyTypes.TEXT__TEXTTOP, EscherPropertyTypes.TEXT__TEXTBOTTOM, EscherPropertyTypes.TEXT__TEXTLEFT, EscherPropertyTypes.TEXT__TEXTRIGHT};
                for (int i = 0; i < 4; i++) o.setEscherProperty(new EscherSimpleProperty(t[i], m[i]));
            } else if (s instanceof XSSFSimpleShape) {
                CTTextBodyProperties b = body((XSSFSimpleShape) s).getBodyPr();
                b.setTIns(m[0]);
                b.setBIns(m[1]);
                b.setLIns(m[2]);
                b.setRIns(m[3]);
            }
        };
    }

    /** the text's margins top, bottom, left, right in centimetres, or null with no shape selected (action 222) */
    public float[] getTextMargins() {
        return selected() == null ? null : look(selected().getDataObject()).margins;
    }

    private static org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody body(XSSFSimpleShape s) {
        return s.getCTShape().getTxBody() != null ? s.getCTShape().getTxBody() : s.getCTShape().addNewTxBody();
    }

    /** turns the selected object a quarter to the right (action 471) */
    public void rotateObject90Degree() {
        change(s -> turn(s, (look(s).rotation + 90) % 360));
    }

    /** turns the picture or shape to r degrees */
    static void turn(Shape s, int r) {
        if (s instanceof HSSFShape) ((HSSFShape) s).setRotationDegree((short) r);
        else (spPr(s).isSetXfrm() ? spPr(s).getXfrm() : spPr(s).addNewXfrm()).setRot(r * 60000);
    }

    /** the text inside the shape aligned horizontally (500: 0 left, 1 centre, 2 right) or vertically (501: 0 top, 1 middle, 2 bottom); an .xls holds it in a text box */
    public void paraAlign_TextBox(final boolean horizontal, final int v) {
        if (v < 0 || v > 2 || selected() == null || selected().getDataObject() instanceof HSSFShape && !(selected().getDataObject() instanceof HSSFTextbox)) return;
        change(s -> {
            if (s instanceof HSSFTextbox) {
                if (horizontal) ((HSSFTextbox) s).setHorizontalAlignment((short) (v + 1));
                else ((HSSFTextbox) s).setVerticalAlignment((short) (v + 1));
            } else if (s instanceof XSSFSimpleShape) {
                org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody body = body((XSSFSimpleShape) s);
                if (!horizontal) body.getBodyPr().setAnchor(new STTextAnchoringType.Enum[]{STTextAnchoringType.T, STTextAnchoringType.CTR, STTextAnchoringType.B}[v]);
                else for (CTTextParagraph p : body.sizeOfPArray() == 0 ? new CTTextParagraph[]{body.addNewP()} : body.getPArray())
                    (p.isSetPPr() ? p.getPPr() : p.addNewPPr()).setAlgn(new STTextAlignType.Enum[]{STTextAlignType.L, STTextAlignType.CTR, STTextAlignType.R}[v]);
            }
        });
    }

    /** the paragraph state the shape page reads (action 46): the horizontal alignment in slot 7, the vertical in 12; null without a shape selected */
    public Object[] getParaAlign() {
        if (selected() == null) return null;
        Look l = look(selected().getDataObject());
        Object[] state = new Object[13];
        state[7] = l.hAlign;
        state[12] = l.vAlign;
        return state;
    }

    /** crops the selected picture by the fractions of its frame at its left, top, right and bottom, its frame shrinking with it; a crop of the whole frame is refused */
    public void crop(final float left, final float top, final float right, final float bottom) {
        final SolidObject o = selected();
        if (o == null || !(o.getDataObject() instanceof org.apache.poi.ss.usermodel.Picture) || left + right >= 1 || top + bottom >= 1) return;
        change(s -> {
            Look l = look(s);
            float kx = 1 - l.crop[0] - l.crop[2], ky = 1 - l.crop[1] - l.crop[3];
            float[] c = {l.crop[0] + left * kx, l.crop[1] + top * ky, l.crop[2] + right * kx, l.crop[3] + bottom * ky};
            com.android.a.a.d.p.b b = o.getObjectBounds();
            float x = b.a + left * b.c, y = b.b + top * b.d, w = b.c * (1 - left - right), h = b.d * (1 - top - bottom);
            if (s instanceof HSSFShape) {
                EscherOptRecord opt = ((HSSFShape) s).getOptRecord();
                EscherPropertyTypes[] t = {EscherPropertyTypes.BLIP__CROPFROMLEFT, EscherPropertyTypes.BLIP__CROPFROMTOP, EscherPropertyTypes.BLIP__CROPFROMRIGHT, EscherPropertyTypes.BLIP__CROPFROMBOTTOM};
                for (int i = 0; i < 4; i++) opt.setEscherProperty(new EscherSimpleProperty(t[i], Math.round(c[i] * 65536)));
            } else {
                org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties f = ((XSSFPicture) s).getCTPicture().getBlipFill();
                org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect r = f.isSetSrcRect() ? f.getSrcRect() : f.addNewSrcRect();
                r.setL(Math.round(c[0] * 100000));
                r.setT(Math.round(c[1] * 100000));
                r.setR(Math.round(c[2] * 100000));
                r.setB(Math.round(c[3] * 100000));
            }
            ClientAnchor a = (ClientAnchor) s.getAnchor();
            ObjectMediator.setStart(table.getActiveSheet(), a, false, x);
            ObjectMediator.setStart(table.getActiveSheet(), a, true, y);
            ObjectMediator.setEnd(table.getActiveSheet(), a, false, x + w);
            ObjectMediator.setEnd(table.getActiveSheet(), a, true, y + h);
        });
    }

    /**
     * the selected object's layer among the sheet's objects (action 109: 1 backward, 2 forward, 3 to the back, 4 to
     * the front), painted in that order; the book's drawing holds its pictures and shapes in it
     */
    public void graphicsSetLayer(int layer) {
        SolidObject o = selected();
        if (o == null || layer < 1 || layer > 4) return;
        final java.util.List<SolidObject> before = java.util.Arrays.asList(getModel().getAllObjects(false));
        java.util.List<SolidObject> after = new java.util.ArrayList<>(before);
        int i = after.indexOf(o);
        after.remove(i);
        after.add(layer == 3 ? 0 : layer == 4 ? after.size() : Math.max(0, Math.min(after.size(), layer == 1 ? i - 1 : i + 1)), o);
        final java.util.List<SolidObject> order = after;
        order(order);
        fireUndoableEditUpdate(new emo.doors.undo.UndoEdit() {
            public void undo() {
                order(before);
            }

            public void redo() {
                order(order);
            }
        }, null);
    }

    /** the sheet's objects painted (and its drawing's pictures and shapes saved) in this order */
    private void order(java.util.List<SolidObject> order) {
        emo.core.shape.ObjectModel m = getModel();
        for (SolidObject o : order) m.removeObject(o, 0);
        for (SolidObject o : order) {
            m.addObject(o);
            if (o.getDataObject() instanceof HSSFSimpleShape) {
                // the shape's record to the end of the .xls drawing's group of shapes
                HSSFSimpleShape h = (HSSFSimpleShape) o.getDataObject();
                org.apache.poi.ddf.EscherContainerRecord group = h.getPatriarch().getBoundAggregate().getEscherContainer().getChildById(org.apache.poi.ddf.EscherContainerRecord.SPGR_CONTAINER);
                for (org.apache.poi.ddf.EscherContainerRecord shape : group.getChildContainers()) {
                    org.apache.poi.ddf.EscherSpRecord sp = shape.getChildById(org.apache.poi.ddf.EscherSpRecord.RECORD_ID);
                    if (sp == null || sp.getShapeId() != h.getShapeId()) continue;
                    group.removeChildRecord(shape);
                    group.addChildRecord(shape);
                    break;
                }
            }
            if (!(o.getDataObject() instanceof org.apache.poi.xssf.usermodel.XSSFShape)) continue;
            // the shape's anchor copied to the end of the drawing and taken out where it was (XML moved in any
            // way is new XML), the object holding the shape of the drawing read on the copy
            org.apache.poi.xssf.usermodel.XSSFDrawing d = ((org.apache.poi.xssf.usermodel.XSSFShape) o.getDataObject()).getDrawing();
            org.apache.xmlbeans.XmlCursor c = xml((Shape) o.getDataObject()).newCursor(), end = d.getCTDrawing().newCursor();
            c.toParent();
            end.toEndToken();
            c.copyXml(end);
            c.removeXml();
            c.dispose();
            end.dispose();
            java.util.List<org.apache.poi.xssf.usermodel.XSSFShape> shapes = d.getShapes();
            ((emo.highlight.shape.LockableObject) o).setDataObject(shapes.get(shapes.size() - 1));
        }
        table.postInvalidate();
    }
}
