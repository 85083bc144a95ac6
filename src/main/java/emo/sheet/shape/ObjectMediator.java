package emo.sheet.shape;

import emo.chart.model.ChartObject;
import emo.core.shape.ObjectModel;
import emo.core.shape.SolidObject;
import emo.doors.DoorsContext;

/**
 * The engine's ObjectMediator (object selection/edit mediator): puts a chart's shape on the sheet, its edit to the
 * sheet's undo; puts a picture or a shape of the Insert tab at the active cell as a POI shape of the sheet's drawing
 * (either format), held by a shape of the sheet's shape model, reads a book's pictures and shapes the same way and
 * paints them; the rest is a stand-in.
 */
public class ObjectMediator {

    public ObjectModel getModel() {
        return null;
    }

    public emo.core.shape.SolidObject[] getSelectedObjects() {
        return null;
    }

    public emo.core.shape.ViewContext getView() {
        return null;
    }

    public void pasteFormatInfo() {}

    /** puts the file's picture at the active cell, sized to the image, shrunk to fit the visible area if larger */
    public void insertPicture(String a0) {
        emo.ss.action.SheetView v = emo.main.MainApp.getInstance().getActiveTable();
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new java.io.File(a0).toPath());
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, o);
            float w = (v.getWidth() - v.getRowHeaderWidth()) / v.getZoom(), h = (v.getHeight() - v.getColumnHeaderHeight()) / v.getZoom();
            float k = Math.min(1, Math.min(w / o.outWidth, h / o.outHeight));
            org.apache.poi.ss.usermodel.Sheet s = v.getActiveSheet().getPoiSheet();
            int type = org.apache.poi.poifs.filesystem.FileMagic.valueOf(data) == org.apache.poi.poifs.filesystem.FileMagic.PNG ? org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_PNG : org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_JPEG;
            add(v, drawing(s).createPicture(anchor(v, o.outWidth * k, o.outHeight * k), s.getWorkbook().addPicture(data, type)));
        } catch (Exception e) {
            emo.diagnostics.ErrorLogger.log(e);
        }
    }

    /** puts a shape of the kind of the Insert tab's code (a0, a1) (DocumentMediator.shapeKind) at the active cell: an oval, rectangle, line or text box */
    public void addNewShape(int a0, int a1) {
        emo.ss.action.SheetView v = emo.main.MainApp.getInstance().getActiveTable();
        org.apache.poi.sl.usermodel.ShapeType kind = emo.h.render.DocumentMediator.shapeKind(a0, a1);
        org.apache.poi.ss.usermodel.ClientAnchor at = anchor(v, 120, 80);
        org.apache.poi.ss.usermodel.Drawing<?> d = drawing(v.getActiveSheet().getPoiSheet());
        if (d instanceof org.apache.poi.xssf.usermodel.XSSFDrawing) {
            org.apache.poi.xssf.usermodel.XSSFDrawing x = (org.apache.poi.xssf.usermodel.XSSFDrawing) d;
            org.apache.poi.xssf.usermodel.XSSFClientAnchor xa = (org.apache.poi.xssf.usermodel.XSSFClientAnchor) at;
            if (kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX) {
                org.apache.poi.xssf.usermodel.XSSFTextBox box = x.createTextbox(xa);
                // marked as a text box in the file, so it is one when the book is opened again
                box.getCTShape().getNvSpPr().getCNvSpPr().setTxBox(true);
                add(v, box);
                return;
            }
            org.apache.poi.xssf.usermodel.XSSFSimpleShape sh = x.createSimpleShape(xa);
            sh.setShapeType(kind.ooxmlId);
            add(v, sh);
        } else {
            org.apache.poi.hssf.usermodel.HSSFPatriarch p = (org.apache.poi.hssf.usermodel.HSSFPatriarch) d;
            org.apache.poi.hssf.usermodel.HSSFClientAnchor ha = (org.apache.poi.hssf.usermodel.HSSFClientAnchor) at;
            if (kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX) {
                add(v, p.createTextbox(ha));
                return;
            }
            org.apache.poi.hssf.usermodel.HSSFSimpleShape sh = p.createSimpleShape(ha);
            sh.setShapeType(kind == org.apache.poi.sl.usermodel.ShapeType.ELLIPSE ? org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_OVAL
                    : kind == org.apache.poi.sl.usermodel.ShapeType.LINE ? org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_LINE : org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_RECTANGLE);
            add(v, sh);
        }
    }

    private static org.apache.poi.ss.usermodel.Drawing<?> drawing(org.apache.poi.ss.usermodel.Sheet s) {
        return s.getDrawingPatriarch() != null ? s.getDrawingPatriarch() : s.createDrawingPatriarch();
    }

    /** an anchor from the view's active cell over w by h pixels of the sheet */
    private static org.apache.poi.ss.usermodel.ClientAnchor anchor(emo.ss.action.SheetView v, float w, float h) {
        emo.sheet.model.SheetModel s = v.getActiveSheet();
        int[] x = cell(s, false, edge(s, false, v.getActiveColumn(), 0) + w), y = cell(s, true, edge(s, true, v.getActiveRow(), 0) + h);
        return drawing(s.getPoiSheet()).createAnchor(0, 0, x[1], y[1], v.getActiveColumn(), v.getActiveRow(), x[0], y[0]);
    }

    /**
     * puts ink into the sheet's drawing over x, y, w, h pixels of the sheet: a line through the points (from its place,
     * x and y in turn) in the colour (RGB) and width (pixels): an .xlsx shape of that path, an .xls polygon
     */
    public static void addInk(emo.sheet.model.SheetModel s, float x, float y, float w, float h, float[] points, int color, int width) {
        int[] c1 = cell(s, false, x), r1 = cell(s, true, y), c2 = cell(s, false, x + w), r2 = cell(s, true, y + h);
        org.apache.poi.ss.usermodel.Drawing<?> d = drawing(s.getPoiSheet());
        org.apache.poi.ss.usermodel.ClientAnchor a = d.createAnchor(c1[1], r1[1], c2[1], r2[1], c1[0], r1[0], c2[0], r2[0]);
        if (d instanceof org.apache.poi.hssf.usermodel.HSSFPatriarch) {
            org.apache.poi.hssf.usermodel.HSSFPolygon g = ((org.apache.poi.hssf.usermodel.HSSFPatriarch) d).createPolygon((org.apache.poi.hssf.usermodel.HSSFClientAnchor) a);
            int[] xs = new int[points.length / 2], ys = new int[points.length / 2];
            for (int i = 0; i < xs.length; i++) {
                xs[i] = Math.round(points[2 * i]);
                ys[i] = Math.round(points[2 * i + 1]);
            }
            g.setPolygonDrawArea(Math.round(w), Math.round(h));
            g.setPoints(xs, ys);
            g.setNoFill(true);
            g.setLineStyleColor(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF);
            g.setLineWidth(width * org.apache.poi.hssf.usermodel.HSSFShape.LINEWIDTH_ONE_PT * 3 / 4);
            return;
        }
        org.apache.poi.xssf.usermodel.XSSFSimpleShape shape = ((org.apache.poi.xssf.usermodel.XSSFDrawing) d).createSimpleShape((org.apache.poi.xssf.usermodel.XSSFClientAnchor) a);
        org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = shape.getCTShape().getSpPr();
        sp.unsetPrstGeom();
        org.openxmlformats.schemas.drawingml.x2006.main.CTCustomGeometry2D g = sp.addNewCustGeom();
        g.addNewRect().setL("l");
        g.getRect().setT("t");
        g.getRect().setR("r");
        g.getRect().setB("b");
        org.openxmlformats.schemas.drawingml.x2006.main.CTPath2D path = g.addNewPathLst().addNewPath();
        path.setW(Math.round(w * org.apache.poi.util.Units.EMU_PER_PIXEL));
        path.setH(Math.round(h * org.apache.poi.util.Units.EMU_PER_PIXEL));
        for (int i = 0; i < points.length; i += 2) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTAdjPoint2D pt = i == 0 ? path.addNewMoveTo().addNewPt() : path.addNewLnTo().addNewPt();
            pt.setX(Math.round(points[i] * org.apache.poi.util.Units.EMU_PER_PIXEL));
            pt.setY(Math.round(points[i + 1] * org.apache.poi.util.Units.EMU_PER_PIXEL));
        }
        shape.setNoFill(true);
        shape.setLineStyleColor(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF);
        shape.setLineWidth(width * 0.75);
    }

    /** the shape of the sheet's drawing put on the view's sheet, the book changed */
    private static void add(emo.ss.action.SheetView v, org.apache.poi.ss.usermodel.Shape shape) {
        read(v.getActiveSheet(), shape);
        v.getModel().recalculate();
        v.postInvalidate();
    }

    /** the sheet's pictures and shapes of its drawing (not its charts or comments), each a shape of the sheet at its anchor */
    public static void read(emo.sheet.model.SheetModel s) {
        org.apache.poi.ss.usermodel.Drawing<?> d = s.getPoiSheet().getDrawingPatriarch();
        for (org.apache.poi.ss.usermodel.Shape shape : d == null ? java.util.Collections.<org.apache.poi.ss.usermodel.Shape>emptyList() : d) {
            if ((shape instanceof org.apache.poi.ss.usermodel.Picture || shape instanceof org.apache.poi.ss.usermodel.SimpleShape) && !(shape instanceof org.apache.poi.ss.usermodel.Comment) && shape.getAnchor() instanceof org.apache.poi.ss.usermodel.ClientAnchor) read(s, shape);
        }
    }

    private static void read(emo.sheet.model.SheetModel s, org.apache.poi.ss.usermodel.Shape shape) {
        org.apache.poi.ss.usermodel.ClientAnchor a = (org.apache.poi.ss.usermodel.ClientAnchor) shape.getAnchor();
        SolidObject solid = new emo.highlight.shape.LockableObject(shape);
        float x = edge(s, false, a.getCol1(), a.getDx1()), y = edge(s, true, a.getRow1(), a.getDy1());
        solid.setBounds(x, y, edge(s, false, a.getCol2(), a.getDx2()) - x, edge(s, true, a.getRow2(), a.getDy2()) - y);
        s.getShapeModel().addObject(solid);
    }

    /** the pixels of the sheet to an anchor's edge at offset d in cell (EMUs in a .xlsx; 1/1024 of the column, 1/256 of the row in a .xls) */
    private static float edge(emo.sheet.model.SheetModel s, boolean row, int cell, int d) {
        float x = 0;
        for (int i = 0; i < cell; i++) x += row ? s.getRowHeight(i) : s.getColumnWidth(i);
        int size = row ? s.getRowHeight(cell) : s.getColumnWidth(cell);
        return x + (s.getPoiSheet() instanceof org.apache.poi.hssf.usermodel.HSSFSheet ? d * size / (row ? 256f : 1024f) : d / (float) org.apache.poi.util.Units.EMU_PER_PIXEL);
    }

    /** the cell an edge x pixels into the sheet falls in and the offset there, in the anchor's units */
    private static int[] cell(emo.sheet.model.SheetModel s, boolean row, float x) {
        int i = 0;
        for (int size; x >= (size = row ? s.getRowHeight(i) : s.getColumnWidth(i)); i++) x -= size;
        int size = row ? s.getRowHeight(i) : s.getColumnWidth(i);
        return new int[]{i, s.getPoiSheet() instanceof org.apache.poi.hssf.usermodel.HSSFSheet ? (int) (x * (row ? 256 : 1024) / size) : Math.round(x * org.apache.poi.util.Units.EMU_PER_PIXEL)};
    }

    /** paints the picture or shape of the sheet's drawing plainly into r: the picture's image, the shape's outline (an oval, a line, a rectangle) and its text */
    public static void paint(android.graphics.Canvas c, Object shape, android.graphics.RectF r) {
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        if (shape instanceof org.apache.poi.ss.usermodel.Picture) {
            byte[] data = ((org.apache.poi.ss.usermodel.Picture) shape).getPictureData().getData();
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
            if (b != null) c.drawBitmap(b, null, r, p);
            return;
        }
        float[] ink = inkPoints(shape);
        if (ink != null) {
            // ink (addInk): a line through its points, fitted to r
            p.setStyle(android.graphics.Paint.Style.STROKE);
            p.setStrokeWidth(2);
            android.graphics.Path path = new android.graphics.Path();
            for (int i = 2; i < ink.length; i += 2) {
                if (i == 2) path.moveTo(r.left + ink[2] * r.width() / ink[0], r.top + ink[3] * r.height() / ink[1]);
                else path.lineTo(r.left + ink[i] * r.width() / ink[0], r.top + ink[i + 1] * r.height() / ink[1]);
            }
            c.drawPath(path, p);
            return;
        }
        boolean hssf = shape instanceof org.apache.poi.hssf.usermodel.HSSFSimpleShape;
        int type = hssf ? ((org.apache.poi.hssf.usermodel.HSSFSimpleShape) shape).getShapeType() : ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).getShapeType();
        p.setStyle(android.graphics.Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setColor(0xFF4472C4);
        if (hssf ? type == org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_OVAL : type == org.apache.poi.sl.usermodel.ShapeType.ELLIPSE.ooxmlId) c.drawOval(r, p);
        else if (hssf ? type == org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_LINE : type == org.apache.poi.sl.usermodel.ShapeType.LINE.ooxmlId) c.drawLine(r.left, r.top, r.right, r.bottom, p);
        else c.drawRect(r, p);
        String text = hssf ? (((org.apache.poi.hssf.usermodel.HSSFSimpleShape) shape).getString() == null ? null : ((org.apache.poi.hssf.usermodel.HSSFSimpleShape) shape).getString().getString()) : ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).getText();
        p.setStyle(android.graphics.Paint.Style.FILL);
        p.setColor(0xFF000000);
        p.setTextSize(14);
        if (text != null) c.drawText(text, r.left + 4, r.top + 18, p);
    }

    /** the text of a text box ("" when it has none); null for another object */
    public static String text(Object shape) {
        if (shape instanceof org.apache.poi.xssf.usermodel.XSSFTextBox || shape instanceof org.apache.poi.xssf.usermodel.XSSFSimpleShape
                && ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).getCTShape().getNvSpPr().getCNvSpPr().getTxBox()) {
            return ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).getText();
        }
        if (!(shape instanceof org.apache.poi.hssf.usermodel.HSSFTextbox)) return null;
        org.apache.poi.ss.usermodel.RichTextString t = ((org.apache.poi.hssf.usermodel.HSSFTextbox) shape).getString();
        return t == null ? "" : t.getString();
    }

    /** puts the text into the text box */
    public static void setText(Object shape, String text) {
        if (shape instanceof org.apache.poi.xssf.usermodel.XSSFSimpleShape) ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).setText(text);
        else ((org.apache.poi.hssf.usermodel.HSSFTextbox) shape).setString(new org.apache.poi.hssf.usermodel.HSSFRichTextString(text));
    }

    /** the points of ink put by addInk (an .xls polygon, an .xlsx path shape): the width and height of their area, then x and y in turn; null for another shape */
    private static float[] inkPoints(Object shape) {
        if (shape instanceof org.apache.poi.hssf.usermodel.HSSFPolygon) {
            org.apache.poi.hssf.usermodel.HSSFPolygon g = (org.apache.poi.hssf.usermodel.HSSFPolygon) shape;
            float[] p = new float[2 + 2 * g.getXPoints().length];
            p[0] = Math.max(1, g.getDrawAreaWidth());
            p[1] = Math.max(1, g.getDrawAreaHeight());
            for (int i = 0; i < g.getXPoints().length; i++) {
                p[2 + 2 * i] = g.getXPoints()[i];
                p[3 + 2 * i] = g.getYPoints()[i];
            }
            return p;
        }
        org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = shape instanceof org.apache.poi.xssf.usermodel.XSSFSimpleShape
                ? ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).getCTShape().getSpPr() : null;
        if (sp == null || !sp.isSetCustGeom() || sp.getCustGeom().getPathLst() == null || sp.getCustGeom().getPathLst().sizeOfPathArray() == 0) return null;
        org.openxmlformats.schemas.drawingml.x2006.main.CTPath2D path = sp.getCustGeom().getPathLst().getPathArray(0);
        java.util.List<Float> p = new java.util.ArrayList<Float>(java.util.Arrays.asList((float) Math.max(1, path.getW()), (float) Math.max(1, path.getH())));
        for (org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DMoveTo m : path.getMoveToArray()) {
            p.add(Float.parseFloat(m.getPt().getX().toString()));
            p.add(Float.parseFloat(m.getPt().getY().toString()));
        }
        for (org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DLineTo l : path.getLnToArray()) {
            p.add(Float.parseFloat(l.getPt().getX().toString()));
            p.add(Float.parseFloat(l.getPt().getY().toString()));
        }
        float[] a = new float[p.size()];
        for (int i = 0; i < a.length; i++) a[i] = p.get(i);
        return a;
    }

    public emo.core.shape.SolidObject[] getSelectedObjectsAndComment(int a0) {
        return null;
    }

    public void deSelectAll() {}

    public void deSelectAll(boolean a0) {}

    /** the chart's shape, put on the active sheet */
    public SolidObject getSolidObject(DoorsContext a0, ChartObject a1) {
        SolidObject solid = new emo.highlight.shape.LockableObject(a0, a1, 1, null);
        fireUndoableEditUpdate(emo.main.MainApp.getInstance().getActiveTable().getActiveSheet().getShapeModel().addObject(solid), null);
        return solid;
    }

    /** deletes the selected objects and returns the edit that undoes it (none: nothing is selected here) */
    public emo.doors.undo.UndoableEdit deleteSelectObjects() {
        return null;
    }

    public SolidObject getSolidObject(ChartObject a0) {
        return null;
    }

    public Object synchronizeState(SolidObject a0) {
        return null;
    }

    /** hands the objects' edit to the open sheet's undo */
    public void fireUndoableEditUpdate(emo.doors.undo.UndoEdit edit, String name) {
        ((emo.ss.action.SheetActionHandler) emo.main.MainApp.getInstance().getApplicationPane()).edited(edit);
    }

    public void setObjectSelected(boolean a0) {
    }

    public Object select(SolidObject a0, boolean a1, boolean a2, boolean a3) {
        return null;
    }

    /** whether the selected objects' borders are being drawn (a drag of objects); false when idle */
    public boolean isDrawBorder() {
        return false;
    }
}
