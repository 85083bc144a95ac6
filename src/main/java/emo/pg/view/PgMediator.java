package emo.pg.view;

/**
 * The engine's PgMediator: the mediator of a presentation's objects. It puts a picture from a file
 * (insertPicture), a new shape or text box (addNewShape) or a table (insertTable) on the current slide; other members keep
 * what they are given.
 */
public class PgMediator extends emo.h.render.DocumentMediator {
    private final emo.pg.model.PageModel model;

    /** the mediator of model's objects */
    public PgMediator(emo.pg.model.PageModel model) {
        this.model = model;
    }

    public emo.core.shape.ObjectModel getModel() {
        return model;
    }

    public void attachObject(Object a0, emo.core.shape.SolidObject a1) {
    }

    public emo.pg.model.PageModel getPageModel() {
        return (emo.pg.model.PageModel) getModel();
    }

    /**
     * puts a new shape of the kind of the Insert tab's code (a0, a1) (shapeKind) at the current
     * slide's centre: a filled shape, or a text box, whose text is edited at once as a tapped one's is
     */
    @Override
    public void addNewShape(int a0, int a1, int a2) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        if (slide == null) return;
        org.apache.poi.sl.usermodel.ShapeType kind = shapeKind(a0, a1);
        boolean box = kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX;
        org.apache.poi.sl.usermodel.SimpleShape<?, ?> s = box ? slide.getSlide().createTextBox() : slide.getSlide().createAutoShape();
        java.awt.Dimension page = model.getSlideShow().getPageSize();
        double w = box ? 192 : 144, h = box ? 64 : 96;
        s.setAnchor(new java.awt.geom.Rectangle2D.Double((page.getWidth() - w) / 2, (page.getHeight() - h) / 2, w, h));
        if (!box) {
            s.setShapeType(kind);
            s.setFillColor(new java.awt.Color(0x4472C4));
            if (s instanceof org.apache.poi.xslf.usermodel.XSLFSimpleShape) ((org.apache.poi.xslf.usermodel.XSLFSimpleShape) s).setLineColor(new java.awt.Color(0x2F528F));
        }
        emo.kernel.shape.ShapeObject shape = new emo.kernel.shape.ShapeObject(slide, s);
        slide.addObjects(new emo.core.shape.SolidObject[] {shape});
        model.setModified(true);
        model.refresh();
        if (box) model.getEditor().getNormalView().getSlideView().beginEdit(shape);
    }

    /** puts a table of rows by columns at the current slide's centre, its cells framed, its first row filled as a header */
    public void insertTable(int rows, int columns) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        if (slide == null) return;
        org.apache.poi.sl.usermodel.TableShape<?, ?> t = slide.getSlide().createTable(rows, columns);
        java.awt.Dimension page = model.getSlideShow().getPageSize();
        double w = 96, h = 32;
        for (int c = 0; c < columns; c++) t.setColumnWidth(c, w);
        for (int r = 0; r < rows; r++) {
            t.setRowHeight(r, h);
            for (int c = 0; c < columns; c++) {
                org.apache.poi.sl.usermodel.TableCell<?, ?> cell = t.getCell(r, c);
                for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : org.apache.poi.sl.usermodel.TableCell.BorderEdge.values()) {
                    cell.setBorderColor(e, java.awt.Color.BLACK);
                    cell.setBorderWidth(e, 1);
                }
                if (r == 0) cell.setFillColor(new java.awt.Color(0xB4C6E7));
            }
        }
        t.setAnchor(new java.awt.geom.Rectangle2D.Double((page.getWidth() - w * columns) / 2, (page.getHeight() - h * rows) / 2, w * columns, h * rows));
        // the cells' places follow the table's
        if (t instanceof org.apache.poi.xslf.usermodel.XSLFTable) ((org.apache.poi.xslf.usermodel.XSLFTable) t).updateCellAnchor();
        slide.addObjects(new emo.core.shape.SolidObject[] {new emo.kernel.shape.ShapeObject(slide, t)});
        model.setModified(true);
        model.refresh();
    }

    /**
     * the table tab's action id (with param as its page sends it) on the table of the cell edited on the current slide (or the
     * selected table, from its first cell): 335/336 a row above/below, 338/339 a column left/right, 337/340 the row/column
     * removed, 485 the table removed, 483 the selected table's cells merged, 487 the cell split ({rows, columns, merge
     * first}), 116 a style, 132 a border ({code, colour, type, width} as a text table's), 133 the cell's fill; rows,
     * columns, merges and splits for the tables of .pptx files; whether there was a table
     */
    public boolean editTable(int id, Object param) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        emo.pg.view.AbstractSlideView view = model.getEditor().getNormalView().getSlideView();
        Object edited = view.getEditObject() instanceof emo.kernel.shape.ShapeObject ? ((emo.kernel.shape.ShapeObject) view.getEditObject()).getSource() : null;
        java.util.List<emo.core.shape.SolidObject> selected = java.util.Arrays.asList(getSelectedObjects() == null ? new emo.core.shape.SolidObject[0] : getSelectedObjects());
        emo.kernel.shape.ShapeObject table = null;
        int row = 0, col = 0;
        for (emo.kernel.shape.ShapeObject o : slide == null ? new emo.kernel.shape.ShapeObject[0] : slide.getObjects()) {
            if (!(o.getSource() instanceof org.apache.poi.sl.usermodel.TableShape)) continue;
            org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) o.getSource();
            for (int i = 0; i < t.getNumberOfRows(); i++) for (int j = 0; j < t.getNumberOfColumns(); j++) {
                if (edited != null && t.getCell(i, j) == edited) {
                    table = o;
                    row = i;
                    col = j;
                }
            }
            if (table == null && selected.contains(o)) table = o;
        }
        if (table == null) return false;
        boolean whole = selected.contains(table);
        view.stopEdit();
        org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) table.getSource();
        org.apache.poi.xslf.usermodel.XSLFTable x = t instanceof org.apache.poi.xslf.usermodel.XSLFTable ? (org.apache.poi.xslf.usermodel.XSLFTable) t : null;
        int rows = t.getNumberOfRows(), cols = t.getNumberOfColumns();
        if (id == 116 || id == 133 || id == 132) {
            int[] colors = id == 116 ? emo.core.model.table.TableAttr.getStyleColors((Integer) param) : null;
            Object[] b = id == 132 ? (Object[]) param : null;
            for (int i = 0; i < rows; i++) for (int j = 0; j < cols; j++) {
                org.apache.poi.sl.usermodel.TableCell<?, ?> c = t.getCell(i, j);
                if (c == null) continue;
                if (colors != null) c.setFillColor(i == 0 ? new java.awt.Color(colors[0]) : i % 2 == 1 ? new java.awt.Color(colors[1]) : null);
                if (id == 133 && (whole || i == row && j == col)) c.setFillColor(new java.awt.Color((Integer) param));
                if (b != null) border(c, (Integer) b[0], new boolean[] {i == 0, i + Math.max(1, c.getRowSpan()) == rows, j == 0, j + Math.max(1, c.getGridSpan()) == cols},
                        new java.awt.Color((Integer) b[1]), ((Number) b[3]).doubleValue());
            }
        } else if (id == 485) {
            ((org.apache.poi.sl.usermodel.Sheet) slide.getSlide()).removeShape((org.apache.poi.sl.usermodel.Shape) t);
            table.setRemoved(true);
            java.util.List<emo.kernel.shape.ShapeObject> left = new java.util.ArrayList<emo.kernel.shape.ShapeObject>(java.util.Arrays.asList(slide.getObjects()));
            left.remove(table);
            slide.setObjects(left.toArray(new emo.kernel.shape.ShapeObject[0]));
        } else if (x == null && id >= 335 && id <= 340) {
            // a .ppt table (HSLF has no row or column edits): made again with the row or column put in or taken out
            int r = id == 335 || id == 337 ? row : id == 336 ? row + 1 : -1, c = id == 338 || id == 340 ? col : id == 339 ? col + 1 : -1;
            boolean put = id != 337 && id != 340;
            if (!put && (r >= 0 ? rows : cols) < 2) return true;
            table = remade(slide, table, r, c, put);
        } else if (x != null && (id == 335 || id == 336)) {
            int at = id == 335 ? row : row + x.getCell(row, col).getRowSpan();
            org.apache.poi.xslf.usermodel.XSLFTableRow r = x.insertRow(at);
            while (r.getCells().size() < cols) r.addCell();
            r.setHeight(x.getRowHeight(row + (id == 335 ? 1 : 0)));
            for (org.apache.poi.xslf.usermodel.XSLFTableCell c : r.getCells()) frame(c);
        } else if (x != null && (id == 338 || id == 339)) {
            int at = id == 338 ? col : col + x.getCell(row, col).getGridSpan();
            x.insertColumn(at);
            x.setColumnWidth(at, x.getColumnWidth(id == 338 ? col + 1 : col));
            for (int i = 0; i < rows; i++) frame(x.getCell(i, at));
        } else if (x != null && id == 337 && rows > 1) {
            x.removeRow(row);
        } else if (x != null && id == 340 && cols > 1) {
            x.removeColumn(col);
        } else if (x != null && id == 483 && whole) {
            x.mergeCells(0, rows - 1, 0, cols - 1);
        } else if (x != null && id == 487) {
            // the merged area of the cell split into rows by columns of it (as even as its size allows), each part merged
            int[] v = (int[]) param;
            org.apache.poi.xslf.usermodel.XSLFTableCell c = x.getCell(row, col);
            int h = Math.max(1, c.getRowSpan()), w = Math.max(1, c.getGridSpan());
            if (v[0] < 1 || v[1] < 1 || v[0] > h || v[1] > w) return true;
            for (int i = row; i < row + h; i++) for (int j = col; j < col + w; j++) {
                org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell k = (org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell) x.getCell(i, j).getXmlObject();
                if (k.isSetGridSpan()) k.unsetGridSpan();
                if (k.isSetRowSpan()) k.unsetRowSpan();
                if (k.isSetHMerge()) k.unsetHMerge();
                if (k.isSetVMerge()) k.unsetVMerge();
            }
            for (int i = 0; i < v[0]; i++) for (int j = 0; j < v[1]; j++) {
                int r0 = row + i * h / v[0], r1 = row + (i + 1) * h / v[0] - 1, c0 = col + j * w / v[1], c1 = col + (j + 1) * w / v[1] - 1;
                if (r1 > r0 || c1 > c0) x.mergeCells(r0, r1, c0, c1);
            }
        }
        if (x != null) {
            // the table's size follows its rows and columns, its cells' places the table's
            double w = 0, h = 0;
            for (int j = 0; j < x.getNumberOfColumns(); j++) w += x.getColumnWidth(j);
            for (int i = 0; i < x.getNumberOfRows(); i++) h += x.getRowHeight(i);
            x.setAnchor(new java.awt.geom.Rectangle2D.Double(x.getAnchor().getX(), x.getAnchor().getY(), w, h));
            x.updateCellAnchor();
        }
        model.setModified(true);
        model.refresh();
        return true;
    }

    /**
     * the .ppt table of o made again in its place with row r (or column c, the other -1) put in
     * before it (put) or taken out, each kept cell with its text, fill and sides, a new one framed
     */
    private static emo.kernel.shape.ShapeObject remade(emo.pg.model.slide.Slide slide, emo.kernel.shape.ShapeObject o, int r, int c, boolean put) {
        org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) o.getSource();
        int d = put ? 1 : -1, rows = t.getNumberOfRows() + (r >= 0 ? d : 0), cols = t.getNumberOfColumns() + (c >= 0 ? d : 0);
        org.apache.poi.sl.usermodel.TableShape<?, ?> n = slide.getSlide().createTable(rows, cols);
        double w = 0, h = 0;
        for (int i = 0; i < rows; i++) {
            // the old row (column) of each new one, or -1 for the one put in
            int oi = r < 0 || i < r ? i : put ? (i == r ? -1 : i - 1) : i + 1;
            n.setRowHeight(i, t.getRowHeight(Math.max(0, Math.min(oi < 0 ? r : oi, t.getNumberOfRows() - 1))));
            h += n.getRowHeight(i);
            for (int j = 0; j < cols; j++) {
                int oj = c < 0 || j < c ? j : put ? (j == c ? -1 : j - 1) : j + 1;
                if (i == 0) {
                    n.setColumnWidth(j, t.getColumnWidth(Math.max(0, Math.min(oj < 0 ? c : oj, t.getNumberOfColumns() - 1))));
                    w += n.getColumnWidth(j);
                }
                org.apache.poi.sl.usermodel.TableCell<?, ?> from = oi < 0 || oj < 0 ? null : t.getCell(oi, oj), to = n.getCell(i, j);
                if (from == null) {
                    frame(to);
                    continue;
                }
                to.setText(from.getText());
                java.awt.Color fill = from.getFillStyle() == null ? null : emo.kernel.shape.ShapeObject.color(from.getFillStyle().getPaint());
                if (fill != null) to.setFillColor(fill);
                for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : org.apache.poi.sl.usermodel.TableCell.BorderEdge.values()) {
                    org.apache.poi.sl.usermodel.StrokeStyle side = from.getBorderStyle(e);
                    java.awt.Color bc = side == null ? null : emo.kernel.shape.ShapeObject.color(side.getPaint());
                    if (bc == null) continue;
                    to.setBorderColor(e, bc);
                    to.setBorderWidth(e, side.getLineWidth());
                }
            }
        }
        n.setAnchor(new java.awt.geom.Rectangle2D.Double(t.getAnchor().getX(), t.getAnchor().getY(), w, h));
        ((org.apache.poi.sl.usermodel.Sheet) slide.getSlide()).removeShape((org.apache.poi.sl.usermodel.Shape) t);
        o.setRemoved(true);
        java.util.List<emo.kernel.shape.ShapeObject> all = new java.util.ArrayList<emo.kernel.shape.ShapeObject>(java.util.Arrays.asList(slide.getObjects()));
        emo.kernel.shape.ShapeObject made = new emo.kernel.shape.ShapeObject(slide, n);
        all.set(all.indexOf(o), made);
        slide.setObjects(all.toArray(new emo.kernel.shape.ShapeObject[0]));
        return made;
    }

    /** a new cell framed as insertTable frames its cells */
    private static void frame(org.apache.poi.sl.usermodel.TableCell<?, ?> cell) {
        for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : org.apache.poi.sl.usermodel.TableCell.BorderEdge.values()) {
            cell.setBorderColor(e, java.awt.Color.BLACK);
            cell.setBorderWidth(e, 1);
        }
    }

    /** border code b of the table pages (as a text table's: 0 all, 3 outside, 13 inside, 10 none, 4 top, 6 bottom, 7 left, 9 right, 5 inside across, 8 inside down) on cell c, on the table's edge at edge (top, bottom, left, right) */
    private static void border(org.apache.poi.sl.usermodel.TableCell<?, ?> c, int b, boolean[] edge, java.awt.Color color, double width) {
        org.apache.poi.sl.usermodel.TableCell.BorderEdge[] sides = {org.apache.poi.sl.usermodel.TableCell.BorderEdge.top, org.apache.poi.sl.usermodel.TableCell.BorderEdge.bottom,
                org.apache.poi.sl.usermodel.TableCell.BorderEdge.left, org.apache.poi.sl.usermodel.TableCell.BorderEdge.right};
        for (int i = 0; i < 4; i++) {
            boolean on = b == 0 || b == 10 || b == 3 && edge[i] || b == 13 && !edge[i] || b == 4 && i == 0 && edge[0] || b == 6 && i == 1 && edge[1]
                    || b == 7 && i == 2 && edge[2] || b == 9 && i == 3 && edge[3] || b == 5 && i < 2 && !edge[i] || b == 8 && i >= 2 && !edge[i];
            if (on) {
                // none: a side of no width; the side made anew (a second colour would be added after the first)
                c.removeBorder(sides[i]);
                c.setBorderColor(sides[i], color);
                c.setBorderWidth(sides[i], b == 10 ? 0 : width);
            }
        }
    }

    /** puts the picture of file a0 on the current slide, at its centre, shrunk to fit in the slide */
    @Override
    public void insertPicture(String a0) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new java.io.File(a0).toPath());
            org.apache.poi.sl.usermodel.PictureData pd = model.getSlideShow().addPicture(data,
                    org.apache.poi.sl.usermodel.PictureData.PictureType.valueOf(org.apache.poi.poifs.filesystem.FileMagic.valueOf(data).name()));
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, o);
            java.awt.Dimension page = model.getSlideShow().getPageSize();
            double k = Math.min(1, Math.min(page.getWidth() / o.outWidth, page.getHeight() / o.outHeight)), w = o.outWidth * k, h = o.outHeight * k;
            org.apache.poi.sl.usermodel.PictureShape<?, ?> p = slide.getSlide().createPicture(pd);
            p.setAnchor(new java.awt.geom.Rectangle2D.Double((page.getWidth() - w) / 2, (page.getHeight() - h) / 2, w, h));
            slide.addObjects(new emo.core.shape.SolidObject[] {new emo.kernel.shape.ShapeObject(slide, p)});
            model.setModified(true);
            model.refresh();
        } catch (Exception e) {
            emo.diagnostics.ErrorLogger.log(e);
        }
    }
}
