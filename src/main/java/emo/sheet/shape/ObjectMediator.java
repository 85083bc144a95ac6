package emo.sheet.shape;

import emo.chart.model.ChartObject;
import emo.core.shape.ObjectModel;
import emo.core.shape.SolidObject;
import emo.doors.DoorsContext;
import emo.sheet.model.SheetModel;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.ss.usermodel.Shape;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.SimpleShape;
import org.apache.poi.util.Units;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

import java.util.function.Supplier;

/**
 * The engine's ObjectMediator (object selection/edit mediator): puts a chart's shape on the sheet, its edit to the
 * sheet's undo; puts a picture or a shape of the Insert tab at the active cell as a POI shape of the sheet's drawing
 * (either format), held by a shape of the sheet's shape model, its edit to the sheet's undo too; reads a book's
 * pictures and shapes the same way and paints them with their look (SheetMediator.look); the rest is a stand-in.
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
            org.apache.poi.poifs.filesystem.FileMagic magic = org.apache.poi.poifs.filesystem.FileMagic.valueOf(data);
            if (magic != org.apache.poi.poifs.filesystem.FileMagic.PNG && magic != org.apache.poi.poifs.filesystem.FileMagic.JPEG) {
                // stored as PNG, a type both formats hold
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
                data = png.toByteArray();
            }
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
        add(v, create(drawing(v.getActiveSheet().getPoiSheet()), at, kind));
    }

    /** a new shape of the kind (an oval, rectangle, line or text box) in the drawing at the anchor */
    private static org.apache.poi.ss.usermodel.Shape create(org.apache.poi.ss.usermodel.Drawing<?> d, org.apache.poi.ss.usermodel.ClientAnchor at, org.apache.poi.sl.usermodel.ShapeType kind) {
        if (d instanceof org.apache.poi.xssf.usermodel.XSSFDrawing) {
            org.apache.poi.xssf.usermodel.XSSFDrawing x = (org.apache.poi.xssf.usermodel.XSSFDrawing) d;
            org.apache.poi.xssf.usermodel.XSSFClientAnchor xa = (org.apache.poi.xssf.usermodel.XSSFClientAnchor) at;
            if (kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX) {
                org.apache.poi.xssf.usermodel.XSSFTextBox box = x.createTextbox(xa);
                // marked as a text box in the file, so it is one when the book is opened again
                box.getCTShape().getNvSpPr().getCNvSpPr().setTxBox(true);
                return box;
            }
            org.apache.poi.xssf.usermodel.XSSFSimpleShape sh = x.createSimpleShape(xa);
            sh.setShapeType(kind.ooxmlId);
            return sh;
        } else {
            org.apache.poi.hssf.usermodel.HSSFPatriarch p = (org.apache.poi.hssf.usermodel.HSSFPatriarch) d;
            org.apache.poi.hssf.usermodel.HSSFClientAnchor ha = (org.apache.poi.hssf.usermodel.HSSFClientAnchor) at;
            if (kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX) {
                return p.createTextbox(ha);
            }
            org.apache.poi.hssf.usermodel.HSSFSimpleShape sh = p.createSimpleShape(ha);
            sh.setShapeType(kind == org.apache.poi.sl.usermodel.ShapeType.ELLIPSE ? org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_OVAL
                    : kind == org.apache.poi.sl.usermodel.ShapeType.LINE ? org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_LINE : org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_RECTANGLE);
            return sh;
        }
    }

    /**
     * the pictures, shapes and text boxes of the sheet's drawing put into the drawing of a sheet of the other format
     * (BookInfo.inFormatOf) at the same places of the same cells, with their kind, text and its margins, fill and its transparency, line
     * and its dash, shadow, 3-D and rotation; its ink (addInk) as ink of that format, in its colour and width
     */
    public static void copy(SheetModel s, Sheet to) {
        Drawing<?> d = s.getPoiSheet().getDrawingPatriarch();
        for (Shape shape : d == null ? java.util.Collections.<Shape>emptyList() : d) {
            if (!(shape instanceof Picture || shape instanceof SimpleShape) || shape instanceof Comment || !(shape.getAnchor() instanceof ClientAnchor)) continue;
            ClientAnchor a = (ClientAnchor) shape.getAnchor();
            ClientAnchor at = drawing(to).createAnchor(offset(s, false, a.getCol1(), a.getDx1()), offset(s, true, a.getRow1(), a.getDy1()), offset(s, false, a.getCol2(), a.getDx2()),
                    offset(s, true, a.getRow2(), a.getDy2()), a.getCol1(), a.getRow1(), a.getCol2(), a.getRow2());
            float[] ink = inkPoints(shape);
            if (ink != null) {
                // its points in pixels (an .xlsx's path holds EMUs), its width in pixels as the pen's
                float k = shape instanceof XSSFShape ? 1f / Units.EMU_PER_PIXEL : 1;
                float[] points = new float[ink.length - 2];
                for (int i = 0; i < points.length; i++) points[i] = ink[i + 2] * k;
                SheetMediator.Look l = SheetMediator.look(shape);
                ink(drawing(to), at, ink[0] * k, ink[1] * k, points, l.line, Math.round(l.width / 0.75f));
                continue;
            }
            if (shape instanceof Picture) {
                PictureData p = ((Picture) shape).getPictureData();
                look(drawing(to).createPicture(at, to.getWorkbook().addPicture(p.getData(), p.getPictureType())), SheetMediator.look(shape));
                continue;
            }
            String text = text(shape);
            int type = shape instanceof HSSFSimpleShape ? ((HSSFSimpleShape) shape).getShapeType() : ((XSSFSimpleShape) shape).getShapeType();
            ShapeType kind = text != null ? ShapeType.TEXT_BOX : shape instanceof XSSFSimpleShape ? ShapeType.forId(type, true)
                    : type == HSSFSimpleShape.OBJECT_TYPE_OVAL ? ShapeType.ELLIPSE : type == HSSFSimpleShape.OBJECT_TYPE_LINE ? ShapeType.LINE : ShapeType.RECT;
            Shape n = create(drawing(to), at, kind);
            if (text != null) setText(n, text);
            SheetMediator.Look l = SheetMediator.look(shape);
            SheetMediator.filled(l.fill, l.alpha).accept(n);
            look(n, l);
            if (text != null) SheetMediator.margins(l.margins).accept(n);
        }
    }

    /** the look's line, its width and dash, its shadow, 3-D and rotation written into the picture or shape n */
    private static void look(Shape n, SheetMediator.Look l) {
        SheetMediator.lineColor(n, l.line);
        if (n instanceof XSSFShape) ((XSSFShape) n).setLineWidth(l.width);
        else ((HSSFShape) n).setLineWidth(Math.round(l.width * Units.EMU_PER_POINT));
        SheetMediator.dash(l.dash).accept(n);
        if (l.shadow != 0) SheetMediator.shadowed(l.shadow).accept(n);
        if (l.d3 != 0) SheetMediator.extruded(l.d3).accept(n);
        SheetMediator.turn(n, l.rotation);
    }

    /** an anchor's offset d in the cell (in the sheet's units: edge) in the other format's units */
    private static int offset(SheetModel s, boolean row, int cell, int d) {
        float x = edge(s, row, cell, d) - edge(s, row, cell, 0);
        int size = Math.max(1, row ? s.getRowHeight(cell) : s.getColumnWidth(cell));
        return s.getPoiSheet() instanceof HSSFSheet ? Math.round(x * Units.EMU_PER_PIXEL) : Math.round(x * (row ? 256 : 1024) / size);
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
        ink(d, d.createAnchor(c1[1], r1[1], c2[1], r2[1], c1[0], r1[0], c2[0], r2[0]), w, h, points, color, width);
    }

    /** puts ink into the drawing at the anchor: a line through the points over w by h pixels, as addInk does */
    private static void ink(Drawing<?> d, ClientAnchor a, float w, float h, float[] points, int color, int width) {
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

    /**
     * the shape of the sheet's drawing put on the view's sheet, the book changed; one edit of the sheet's undo takes it
     * off the sheet and out of the drawing, and puts it back
     */
    private static void add(final emo.ss.action.SheetView v, org.apache.poi.ss.usermodel.Shape shape) {
        final SolidObject solid = new emo.highlight.shape.LockableObject(shape);
        place(v.getActiveSheet(), solid);
        final emo.doors.undo.UndoEdit added = v.getActiveSheet().getShapeModel().addObject(solid);
        v.getModel().recalculate();
        v.postInvalidate();
        ((emo.ss.action.SheetActionHandler) emo.main.MainApp.getInstance().getApplicationPane()).edited(new emo.doors.undo.UndoEdit() {
            private Supplier<Shape> back;

            public void undo() {
                added.undo();
                back = out((Shape) solid.getDataObject());
                v.getModel().recalculate();
            }

            public void redo() {
                ((emo.highlight.shape.LockableObject) solid).setDataObject(back.get());
                added.redo();
                v.getModel().recalculate();
            }
        });
    }

    /**
     * takes the picture or shape out of its drawing (a .xlsx's anchor, a .xls's records); returns what puts it back at
     * the drawing's end and gives the shape there (a .xlsx's read anew)
     */
    private static Supplier<Shape> out(Shape shape) {
        if (shape instanceof XSSFShape) {
            final XSSFDrawing d = ((XSSFShape) shape).getDrawing();
            XmlCursor c = (shape instanceof XSSFPicture ? ((XSSFPicture) shape).getCTPicture() : ((XSSFSimpleShape) shape).getCTShape()).newCursor();
            c.toParent();
            final XmlObject kept = c.getObject().copy();
            c.removeXml();
            c.dispose();
            return () -> {
                d.getCTDrawing().addNewTwoCellAnchor().set(kept);
                java.util.List<XSSFShape> shapes = d.getShapes();
                return shapes.get(shapes.size() - 1);
            };
        }
        final HSSFShape h = (HSSFShape) shape;
        final HSSFPatriarch p = h.getPatriarch();
        final EscherAggregate agg = p.getBoundAggregate();
        final EscherContainerRecord group = agg.getEscherContainer().getChildById(EscherContainerRecord.SPGR_CONTAINER);
        // its container of records and their object records: those the removal takes out
        final java.util.List<EscherContainerRecord> records = group.getChildContainers();
        final java.util.Map<EscherRecord, Record> objs = new java.util.HashMap<>(agg.getShapeToObjMapping());
        p.removeShape(h);
        records.removeAll(group.getChildContainers());
        objs.keySet().removeAll(agg.getShapeToObjMapping().keySet());
        return () -> {
            group.addChildRecord(records.get(0));
            objs.forEach(agg::associateShapeToObjRecord);
            p.addShape(h);
            return h;
        };
    }

    /** the sheet's pictures and shapes of its drawing (not its charts or comments), each a shape of the sheet at its anchor */
    public static void read(emo.sheet.model.SheetModel s) {
        org.apache.poi.ss.usermodel.Drawing<?> d = s.getPoiSheet().getDrawingPatriarch();
        for (org.apache.poi.ss.usermodel.Shape shape : d == null ? java.util.Collections.<org.apache.poi.ss.usermodel.Shape>emptyList() : d) {
            if ((shape instanceof org.apache.poi.ss.usermodel.Picture || shape instanceof org.apache.poi.ss.usermodel.SimpleShape) && !(shape instanceof org.apache.poi.ss.usermodel.Comment) && shape.getAnchor() instanceof org.apache.poi.ss.usermodel.ClientAnchor) read(s, shape);
        }
    }

    private static void read(emo.sheet.model.SheetModel s, org.apache.poi.ss.usermodel.Shape shape) {
        SolidObject solid = new emo.highlight.shape.LockableObject(shape);
        place(s, solid);
        s.getShapeModel().addObject(solid);
    }

    /** the shape of a picture or shape of the drawing set at the place of its anchor */
    static void place(emo.sheet.model.SheetModel s, SolidObject solid) {
        org.apache.poi.ss.usermodel.ClientAnchor a = (org.apache.poi.ss.usermodel.ClientAnchor) ((org.apache.poi.ss.usermodel.Shape) solid.getDataObject()).getAnchor();
        float x = edge(s, false, a.getCol1(), a.getDx1()), y = edge(s, true, a.getRow1(), a.getDy1());
        solid.setBounds(x, y, edge(s, false, a.getCol2(), a.getDx2()) - x, edge(s, true, a.getRow2(), a.getDy2()) - y);
    }

    /** the anchor's top (row) or left edge moved to x pixels into the sheet */
    static void setStart(emo.sheet.model.SheetModel s, org.apache.poi.ss.usermodel.ClientAnchor a, boolean row, float x) {
        int[] at = cell(s, row, x);
        if (row) {
            a.setRow1(at[0]);
            a.setDy1(at[1]);
        } else {
            a.setCol1(at[0]);
            a.setDx1(at[1]);
        }
    }

    /** the anchor's bottom (row) or right edge moved to x pixels into the sheet */
    static void setEnd(emo.sheet.model.SheetModel s, org.apache.poi.ss.usermodel.ClientAnchor a, boolean row, float x) {
        int[] at = cell(s, row, x);
        if (row) {
            a.setRow2(at[0]);
            a.setDy2(at[1]);
        } else {
            a.setCol2(at[0]);
            a.setDx2(at[1]);
        }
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

    /**
     * paints the picture or shape of the sheet's drawing into r, zoomed by zoom, with its look (SheetMediator.look):
     * turned by its rotation, its shadow under it, its 3-D extrusion, its fill, the picture's image cropped, its line with its dash, the
     * shape's text wrapped and aligned inside its margins
     */
    public static void paint(android.graphics.Canvas c, Object shape, android.graphics.RectF r, float zoom) {
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        float[] ink = inkPoints(shape);
        if (ink != null) {
            // ink (addInk): a line through its points, fitted to r, in its colour and width (points)
            SheetMediator.Look l = SheetMediator.look(shape);
            p.setStyle(android.graphics.Paint.Style.STROKE);
            p.setColor(l.line);
            p.setStrokeWidth(l.width * zoom * org.apache.poi.util.Units.PIXEL_DPI / org.apache.poi.util.Units.POINT_DPI);
            android.graphics.Path path = new android.graphics.Path();
            for (int i = 2; i < ink.length; i += 2) {
                if (i == 2) path.moveTo(r.left + ink[2] * r.width() / ink[0], r.top + ink[3] * r.height() / ink[1]);
                else path.lineTo(r.left + ink[i] * r.width() / ink[0], r.top + ink[i + 1] * r.height() / ink[1]);
            }
            c.drawPath(path, p);
            return;
        }
        SheetMediator.Look l = SheetMediator.look(shape);
        c.save();
        c.rotate(l.rotation, r.centerX(), r.centerY());
        if (l.shadow != 0) shadow(c, shape, r, l, zoom);
        if (l.d3 != 0) {
            // the extrusion: the outline in grey, stepped back 12 points to the side it is seen from
            double a = Math.toRadians(SheetMediator.d3Direction(l.d3));
            float depth = 12 * zoom * org.apache.poi.util.Units.PIXEL_DPI / org.apache.poi.util.Units.POINT_DPI;
            p.setColor(0xFF808080);
            for (float d = depth; d > 0; d -= 1) {
                c.save();
                c.translate((float) Math.cos(a) * d, (float) Math.sin(a) * d);
                outline(c, shape, r, p);
                c.restore();
            }
        }
        if (shape instanceof org.apache.poi.ss.usermodel.Picture) {
            byte[] data = ((org.apache.poi.ss.usermodel.Picture) shape).getPictureData().getData();
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
            if (b != null) c.drawBitmap(b, new android.graphics.Rect(Math.round(b.getWidth() * l.crop[0]), Math.round(b.getHeight() * l.crop[1]), Math.round(b.getWidth() * (1 - l.crop[2])), Math.round(b.getHeight() * (1 - l.crop[3]))), r, p);
        } else if (l.fill != SheetMediator.NONE) {
            p.setColor(l.fill & 0xFFFFFF | Math.round(l.alpha * 2.55f) << 24);
            outline(c, shape, r, p);
        }
        if (l.line != SheetMediator.NONE) {
            float w = Math.max(1, l.width * org.apache.poi.util.Units.PIXEL_DPI / org.apache.poi.util.Units.POINT_DPI * zoom);
            p.setStyle(android.graphics.Paint.Style.STROKE);
            p.setStrokeWidth(w);
            p.setColor(l.line);
            float[] dash = l.dash == 1 ? new float[]{3 * w, w} : l.dash == 2 ? new float[]{w, w} : l.dash == 3 ? new float[]{3 * w, w, w, w} : l.dash == 6 ? new float[]{4 * w, 3 * w} : null;
            if (dash != null) p.setPathEffect(new android.graphics.DashPathEffect(dash, 0));
            outline(c, shape, r, p);
            p.setPathEffect(null);
        }
        if (l.text != null) {
            p.setStyle(android.graphics.Paint.Style.FILL);
            p.setColor(0xFF000000);
            p.setTextSize(14 * zoom);
            p.setTextAlign(l.hAlign == 1 ? android.graphics.Paint.Align.CENTER : l.hAlign == 2 ? android.graphics.Paint.Align.RIGHT : android.graphics.Paint.Align.LEFT);
            float k = org.apache.poi.util.Units.PIXEL_DPI / 2.54f * zoom, top = r.top + l.margins[0] * k, bottom = r.bottom - l.margins[1] * k, left = r.left + l.margins[2] * k, right = r.right - l.margins[3] * k;
            float x = l.hAlign == 1 ? (left + right) / 2 : l.hAlign == 2 ? right : left;
            // its lines broken at the width inside the margins
            android.text.StaticLayout t = android.text.StaticLayout.Builder.obtain(l.text, 0, l.text.length(), new android.text.TextPaint(p), Math.max(0, Math.round(right - left))).build();
            float y = l.vAlign == 1 ? (top + bottom - t.getHeight()) / 2 : l.vAlign == 2 ? bottom - t.getHeight() : top;
            for (int i = 0; i < t.getLineCount(); i++) c.drawText(l.text.substring(t.getLineStart(i), t.getLineVisibleEnd(i)), x, y + t.getLineBaseline(i), p);
        }
        c.restore();
    }

    /** the outline's shadow layer through the engine's EffectRenderer: its alpha in a translucent grey, 4 points off in the shadow's direction */
    private static void shadow(android.graphics.Canvas c, Object shape, android.graphics.RectF r, SheetMediator.Look l, float zoom) {
        android.graphics.Rect at = new android.graphics.Rect();
        r.roundOut(at);
        emo.h.render.EffectBitmap in = new emo.h.render.EffectBitmap(Math.max(1, at.width()), Math.max(1, at.height()), 2);
        in.setBoundsX(at.left);
        in.setBoundsY(at.top);
        in.setBoundsWidth(at.width());
        in.setBoundsHeight(at.height());
        android.graphics.Canvas into = in.d();
        into.translate(-at.left, -at.top);
        android.graphics.Paint p = new android.graphics.Paint();
        p.setStrokeWidth(Math.max(1, l.width * zoom));
        outline(into, shape, r, p);
        emo.h.render.EffectRenderer e = new emo.h.render.EffectRenderer();
        e.setShadowGeometry(1, 0, new com.android.a.a.f_2(0, 0, 0, 0.4f), 0, 1, 1, 0, 0, 0, SheetMediator.direction(l.shadow), 4 * zoom * org.apache.poi.util.Units.PIXEL_DPI / org.apache.poi.util.Units.POINT_DPI);
        emo.h.render.EffectBitmap layer = e.renderShadowLayer(null, new com.android.a.a.ad(at.left, at.top, at.width(), at.height()), in, 1, 1, null, false, false, 0, 0, false);
        if (layer != null) c.drawBitmap(layer.c(), layer.getBoundsX() - layer.getPaddingX(), layer.getBoundsY() - layer.getPaddingY(), null);
    }

    /** the shape's outline (an oval, a line or a rectangle; a picture's frame) in r with the paint */
    private static void outline(android.graphics.Canvas c, Object shape, android.graphics.RectF r, android.graphics.Paint p) {
        boolean hssf = shape instanceof org.apache.poi.hssf.usermodel.HSSFSimpleShape;
        int type = shape instanceof org.apache.poi.ss.usermodel.Picture ? -1 : hssf ? ((org.apache.poi.hssf.usermodel.HSSFSimpleShape) shape).getShapeType() : ((org.apache.poi.xssf.usermodel.XSSFSimpleShape) shape).getShapeType();
        if (hssf ? type == org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_OVAL : type == org.apache.poi.sl.usermodel.ShapeType.ELLIPSE.ooxmlId) c.drawOval(r, p);
        else if (hssf ? type == org.apache.poi.hssf.usermodel.HSSFSimpleShape.OBJECT_TYPE_LINE : type == org.apache.poi.sl.usermodel.ShapeType.LINE.ooxmlId) c.drawLine(r.left, r.top, r.right, r.bottom, p);
        else c.drawRect(r, p);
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
