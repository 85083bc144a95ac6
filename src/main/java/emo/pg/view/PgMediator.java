package emo.pg.view;

/**
 * The engine's PgMediator: the mediator of a presentation's objects. It puts a picture from a file
 * (insertPicture), a new shape or text box (addNewShape) or a table (insertTable) on the current slide,
 * selects the shape tapped (selectObject) and changes the selected shape in the POI slide as the shape
 * and picture pages ask: its fill, line, shadow, 3-D, size, text margins, crop, rotation, layer and text
 * alignment; other members keep what they are given.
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
        keep();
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
        changed();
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
     * removed, 485 the table removed, 483 the cells a drag chose (else the selected table's) merged, 487 the cell split
     * ({rows, columns, merge first}), 116 a style, 132 a border ({code, colour, type, width} as a text table's), 133 the
     * cell's fill; rows, columns, merges and splits for the tables of .pptx files; whether there was a table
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
        // the whole table when it is selected and none of its cells edited
        boolean whole = selected.contains(table) && !(edited instanceof org.apache.poi.sl.usermodel.TableCell && ((org.apache.poi.sl.usermodel.TableShape<?, ?>) table.getSource()).getCell(row, col) == edited);
        view.stopEdit();
        keep();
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
            // each row's cell put in as addCell makes a row's (insertColumn's leave their paragraphs out of step with their XML)
            for (org.apache.poi.xslf.usermodel.XSLFTableRow r : x.getRows()) r.insertCell(at);
            x.setColumnWidth(at, x.getColumnWidth(id == 338 ? col + 1 : col));
            for (int i = 0; i < rows; i++) frame(x.getCell(i, at));
        } else if (x != null && id == 337 && rows > 1) {
            x = shrink(slide, table, row, -1);
            x.removeRow(row);
        } else if (x != null && id == 340 && cols > 1) {
            x = shrink(slide, table, -1, col);
            x.removeColumn(col);
        } else if (x != null && id == 483 && (whole || table.chosen != null)) {
            // the cells a drag chose, else the whole selected table
            int[] m = table.chosen != null ? table.chosen : new int[] {0, rows - 1, 0, cols - 1};
            // the first cell takes the others' texts after its own, a space between, as a text table's merge joins them
            org.apache.poi.xslf.usermodel.XSLFTableCell first = x.getCell(m[0], m[2]);
            for (int i = m[0]; i <= m[1]; i++) for (int j = m[2]; j <= m[3]; j++) {
                org.apache.poi.xslf.usermodel.XSLFTableCell c = x.getCell(i, j);
                if (c == first || c.getText().isEmpty()) continue;
                first.appendText((first.getText().isEmpty() ? "" : " ") + c.getText(), false);
                c.setText("");
            }
            x.mergeCells(m[0], m[1], m[2], m[3]);
            table.chosen = null;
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
        if (x != null && id != 485) {
            // the table's size follows its rows and columns, its cells' places the table's
            double w = 0, h = 0;
            for (int j = 0; j < x.getNumberOfColumns(); j++) w += x.getColumnWidth(j);
            for (int i = 0; i < x.getNumberOfRows(); i++) h += x.getRowHeight(i);
            x.setAnchor(new java.awt.geom.Rectangle2D.Double(x.getAnchor().getX(), x.getAnchor().getY(), w, h));
            x.updateCellAnchor();
        }
        model.getUndoManager().addEdit(new emo.core.undo.edit.ObjectEdit(model.getUndoManager(), id));
        model.setModified(true);
        model.refresh();
        return true;
    }

    /**
     * the merges of table o's .pptx table made one row (row r) or column (column c, the other -1) smaller before it is
     * taken out: a merge's first cell there changes places with the cell it covers next (the slide's shapes then read
     * again, as POI keeps the paragraphs it read), each merge met spans one less; the table as read
     */
    private static org.apache.poi.xslf.usermodel.XSLFTable shrink(emo.pg.model.slide.Slide slide, emo.kernel.shape.ShapeObject o, int r, int c) {
        org.apache.poi.xslf.usermodel.XSLFTable x = (org.apache.poi.xslf.usermodel.XSLFTable) o.getSource();
        boolean down = c < 0, moved = false;
        for (int k = 0; k < (down ? x.getNumberOfColumns() : x.getNumberOfRows()); k++) {
            int i = down ? r : k, j = down ? k : c;
            // back past the cells the merge covers to its first cell
            while (down ? i > 0 && cell(x, i, j).getVMerge() : j > 0 && cell(x, i, j).getHMerge()) {
                if (down) i--;
                else j--;
            }
            org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell first = cell(x, i, j);
            int span = down ? first.getRowSpan() : first.getGridSpan();
            if (span < 2) continue;
            if (down ? i == r : j == c) {
                org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell next = cell(x, down ? i + 1 : i, down ? j : j + 1);
                org.apache.xmlbeans.XmlObject kept = first.copy();
                first.set(next);
                next.set(kept);
                first = next;
                moved = true;
            }
            if (down && span > 2) first.setRowSpan(span - 1);
            else if (down) first.unsetRowSpan();
            else if (span > 2) first.setGridSpan(span - 1);
            else first.unsetGridSpan();
        }
        if (moved) new emo.core.undo.edit.ObjectEdit.State(slide).put();
        return (org.apache.poi.xslf.usermodel.XSLFTable) o.getSource();
    }

    private static org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell cell(org.apache.poi.xslf.usermodel.XSLFTable x, int i, int j) {
        return (org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell) x.getCell(i, j).getXmlObject();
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
                // its runs' look too, as a text edit reads and writes it
                emo.core.text.model.Document doc = emo.simpletext.caret.TextEditSupport.getFactory().getDocument(null);
                new emo.kernel.shape.ShapeObject(slide, from).readText(doc);
                new emo.kernel.shape.ShapeObject(slide, to).writeText(doc);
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
                // none: a side of no width; a .pptx side made anew (a second colour would be added after the first), a .ppt side
                // (a line its neighbour shares, which HSLF cannot take out) coloured again
                if (!(c instanceof org.apache.poi.hslf.usermodel.HSLFTableCell)) c.removeBorder(sides[i]);
                c.setBorderColor(sides[i], color);
                c.setBorderWidth(sides[i], b == 10 ? 0 : width);
            }
        }
    }

    /** puts the picture of file a0 on the current slide, at its centre, shrunk to fit in the slide */
    @Override
    public void insertPicture(String a0) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        keep();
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
            changed();
        } catch (Exception e) {
            emo.diagnostics.ErrorLogger.log(e);
        }
    }

    private emo.core.shape.SolidObject[] selected;

    /** the selected shape, or null */
    @Override
    public emo.core.shape.SolidObject[] getSelectedObjectsAndComment(int a0) {
        return selected;
    }

    @Override
    public void deSelectAll() {
        selectObject(null);
    }

    /** the selection dropped, the caller telling the editor */
    @Override
    public void deSelectAll(boolean a0) {
        selected = null;
    }

    /**
     * makes shape the selection (none for null): the shape manager takes the selection and, for the
     * pages to read back, the shape's fill, line, shadow and 3-D, and the editor is told (388), which
     * shows the tab of the shape's type
     */
    public void selectObject(emo.core.shape.SolidObject shape) {
        if (selected == null ? shape == null : selected[0] == shape) return;
        selected = shape == null ? null : new emo.core.shape.SolidObject[] {shape};
        // a picture's clip mode ends with its selection
        if (getView() != null) getView().setPictureClip(false);
        // its frame painted (SlideShowView.paintAllObject)
        if (getView() instanceof android.view.View) ((android.view.View) getView()).invalidate();
        model.fireStateChangeEvent(emo.highlight.ShapeSelectionEvent.obtain(getView(), selected, true, true));
        if (shape instanceof emo.kernel.shape.ShapeObject && ((emo.kernel.shape.ShapeObject) shape).getSource() instanceof org.apache.poi.sl.usermodel.SimpleShape) {
            org.apache.poi.sl.usermodel.SimpleShape<?, ?> s = (org.apache.poi.sl.usermodel.SimpleShape<?, ?>) ((emo.kernel.shape.ShapeObject) shape).getSource();
            emo.kernel.shape.ShapeManager m = emo.kernel.shape.ShapeManager.current;
            java.awt.Color fill = s.getFillStyle() == null ? null : emo.kernel.shape.ShapeObject.color(s.getFillStyle().getPaint());
            m.fillColor = fill == null ? NONE : fill.getRGB() | 0xFF000000;
            m.fillAlpha = fill == null ? 100 : Math.round(fill.getAlpha() * 100 / 255f);
            org.apache.poi.sl.usermodel.StrokeStyle st = s.getStrokeStyle();
            java.awt.Color line = st == null ? null : emo.kernel.shape.ShapeObject.color(st.getPaint());
            m.lineColor = line == null ? NONE : line.getRGB() | 0xFF000000;
            m.lineWidth = line == null ? 0 : (float) st.getLineWidth();
            m.lineDash = line == null || st.getLineDash() == null ? 0 : Math.max(0, java.util.Arrays.asList(DASHES).indexOf(st.getLineDash()));
            org.apache.poi.sl.usermodel.Shadow<?, ?> sh = s.getShadow();
            m.lineStyle = 0;
            for (int i = 1; sh != null && i < SHADOWS.length; i++) if (Math.abs(SHADOWS[i][1] - sh.getAngle()) < 1) m.lineStyle = SHADOWS[i][0];
            m.positionX = view(s);
        }
    }

    // the "none" colour of the colour pages
    static final int NONE = 0x00FFFFFF;
    // the line dashes by the border type pages' codes
    static final org.apache.poi.sl.usermodel.StrokeStyle.LineDash[] DASHES = {org.apache.poi.sl.usermodel.StrokeStyle.LineDash.SOLID,
            org.apache.poi.sl.usermodel.StrokeStyle.LineDash.SYS_DOT, org.apache.poi.sl.usermodel.StrokeStyle.LineDash.SYS_DASH,
            org.apache.poi.sl.usermodel.StrokeStyle.LineDash.DASH, org.apache.poi.sl.usermodel.StrokeStyle.LineDash.DASH_DOT,
            org.apache.poi.sl.usermodel.StrokeStyle.LineDash.LG_DASH, org.apache.poi.sl.usermodel.StrokeStyle.LineDash.LG_DASH_DOT,
            org.apache.poi.sl.usermodel.StrokeStyle.LineDash.LG_DASH_DOT_DOT};
    // the effect pages' shadow codes (0 none) and the angle of each outer shadow, cast 4 pt away in 40 % black
    static final int[][] SHADOWS = {{0, 0}, {1, 45}, {4, 90}, {5, 135}, {6, 0}, {7, 180}, {19, 270}, {20, 315}};

    /** the simple shapes among the selection */
    private java.util.List<org.apache.poi.sl.usermodel.SimpleShape<?, ?>> shapes() {
        java.util.List<org.apache.poi.sl.usermodel.SimpleShape<?, ?>> list = new java.util.ArrayList<org.apache.poi.sl.usermodel.SimpleShape<?, ?>>();
        for (int i = 0; selected != null && i < selected.length; i++) {
            if (((emo.kernel.shape.ShapeObject) selected[i]).getSource() instanceof org.apache.poi.sl.usermodel.SimpleShape)
                list.add((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) ((emo.kernel.shape.ShapeObject) selected[i]).getSource());
        }
        return list;
    }

    /** the current slide's state kept before its objects change, for the edit that records the change */
    private void keep() {
        model.getUndoManager().keep(model.getCurrentSlide());
    }

    /**
     * the selection changed in the model: painted again, recorded as an edit (undone and redone), the
     * document to be saved (the toolbar's save on, as an ink stroke turns it on)
     */
    private void changed() {
        for (int i = 0; selected != null && i < selected.length; i++) ((emo.kernel.shape.ShapeObject) selected[i]).changed();
        model.getUndoManager().addEdit(new emo.core.undo.edit.ObjectEdit(model.getUndoManager(), 0));
        model.setModified(true);
        emo.main.YozoApplication.getInstance().performActionFromApplication(2, true);
        model.refresh();
        // the view takes the slide's objects again (their order may have changed)
        if (getView() instanceof emo.highlight.ObjectView) ((emo.highlight.ObjectView) getView()).setChanged(true);
        if (getView() instanceof android.view.View) ((android.view.View) getView()).invalidate();
    }

    /** fills the selected shapes in colour (the "none" colour: no fill) at opacity alpha (a percent) */
    private void fill(int color, int alpha) {
        keep();
        for (org.apache.poi.sl.usermodel.SimpleShape<?, ?> s : shapes()) {
            s.setFillColor(color == NONE ? null : new java.awt.Color(color & 0xFFFFFF | Math.round(alpha * 2.55f) << 24, true));
        }
        changed();
    }

    @Override
    public void setShapeFillColor(int v) {
        super.setShapeFillColor(v);
        fill(v, emo.kernel.shape.ShapeManager.current.fillAlpha);
    }

    @Override
    public void setShapeFillAlpha(int v) {
        super.setShapeFillAlpha(v);
        fill(emo.kernel.shape.ShapeManager.current.fillColor, v);
    }

    @Override
    public void setShapeFillColorAndAlpha(int color, int alpha) {
        super.setShapeFillColorAndAlpha(color, alpha);
        fill(color, alpha);
    }

    /** strokes the selected shapes in colour (null: no line) or, else, with width or dash */
    private void stroke(java.awt.Color color, Double width, org.apache.poi.sl.usermodel.StrokeStyle.LineDash dash) {
        keep();
        for (org.apache.poi.sl.usermodel.SimpleShape<?, ?> s : shapes()) {
            if (width == null && dash == null) {
                if (s instanceof org.apache.poi.xslf.usermodel.XSLFSimpleShape) ((org.apache.poi.xslf.usermodel.XSLFSimpleShape) s).setLineColor(color);
                else ((org.apache.poi.hslf.usermodel.HSLFSimpleShape) s).setLineColor(color);
            } else {
                s.setStrokeStyle(width != null ? width : dash);
            }
        }
        changed();
    }

    @Override
    public void setShapeHasLine(boolean v) {
        super.setShapeHasLine(v);
        if (!v) stroke(null, null, null);
    }

    @Override
    public void setShapeLineColor(int v) {
        super.setShapeLineColor(v);
        stroke(v == NONE ? null : new java.awt.Color(v), null, null);
    }

    @Override
    public void setShapeLineWidth(float v) {
        super.setShapeLineWidth(v);
        stroke(null, (double) v, null);
    }

    @Override
    public void setShapeLineDash(int v) {
        super.setShapeLineDash(v);
        stroke(null, null, DASHES[v]);
    }

    @Override
    public void clearLine() {
        super.clearLine();
        stroke(null, null, null);
    }

    /**
     * the effect pages' shadow (code 0 none): an outer shadow cast 4 pt away at the code's angle in
     * 40 % black, written in the .pptx's effect list or the .ppt's shadow properties
     */
    @Override
    public void setLineStyle(int style) {
        super.setLineStyle(style);
        keep();
        int angle = -1;
        for (int[] sh : SHADOWS) if (sh[0] == style && style != 0) angle = sh[1];
        for (org.apache.poi.sl.usermodel.SimpleShape<?, ?> s : shapes()) {
            if (s instanceof org.apache.poi.xslf.usermodel.XSLFSimpleShape) {
                org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = emo.kernel.shape.ShapeObject.properties(s);
                if (sp == null) continue;
                // an effect list of its own, empty for none, stands over a shadow of the shape's style
                org.openxmlformats.schemas.drawingml.x2006.main.CTEffectList effects = sp.isSetEffectLst() ? sp.getEffectLst() : sp.addNewEffectLst();
                if (effects.isSetOuterShdw()) effects.unsetOuterShdw();
                if (angle < 0) continue;
                org.openxmlformats.schemas.drawingml.x2006.main.CTOuterShadowEffect o = effects.addNewOuterShdw();
                o.setDist(4 * 12700);
                o.setDir(angle * 60000);
                o.setBlurRad(0);
                org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor c = o.addNewSrgbClr();
                c.setVal(new byte[] {0, 0, 0});
                c.addNewAlpha().setVal(40000);
            } else {
                org.apache.poi.hslf.usermodel.HSLFSimpleShape h = (org.apache.poi.hslf.usermodel.HSLFSimpleShape) s;
                org.apache.poi.ddf.AbstractEscherOptRecord opt = h.getEscherOptRecord();
                if (angle < 0) {
                    opt.removeEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__TYPE);
                    h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__SHADOWOBSURED, 0x20000);
                    continue;
                }
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__TYPE, 0);
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__COLOR, 0);
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__OPACITY, 26214);
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__OFFSETX, (int) Math.round(4 * 12700 * Math.cos(Math.toRadians(angle))));
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__OFFSETY, (int) Math.round(4 * 12700 * Math.sin(Math.toRadians(angle))));
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.SHADOWSTYLE__SHADOWOBSURED, 0x20002);
            }
        }
        changed();
    }

    /**
     * the effect page's 3-D (code 0 none): a .pptx shape seen through the camera preset of the code
     * and extruded 36 pt (its scene3d and sp3d); a .ppt shape made a 3-D object extruded 36 pt and skewed to the
     * code's side, as an .xls shape is (SheetMediator.setX)
     */
    @Override
    public void setX(int x) {
        super.setX(x);
        keep();
        boolean held = false;
        for (org.apache.poi.sl.usermodel.SimpleShape<?, ?> s : shapes()) {
            if (s instanceof org.apache.poi.hslf.usermodel.HSLFSimpleShape) {
                org.apache.poi.hslf.usermodel.HSLFSimpleShape h = (org.apache.poi.hslf.usermodel.HSLFSimpleShape) s;
                int dir = emo.sheet.shape.SheetMediator.d3Direction(x);
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.THREED__LIGHTFACE, dir >= 0 ? 0x80008 : 0x80000);
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.THREED__EXTRUDEBACKWARD, 36 * 12700);
                h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.THREEDSTYLE__SKEWANGLE, Math.max(0, dir) << 16);
                held = true;
                continue;
            }
            org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = emo.kernel.shape.ShapeObject.properties(s);
            if (sp == null) continue;
            held = true;
            if (sp.isSetScene3D()) sp.unsetScene3D();
            if (sp.isSetSp3D()) sp.unsetSp3D();
            view(sp, x, 36 * 12700);
        }
        if (!held) emo.kernel.shape.ShapeManager.current.positionX = 0;
        changed();
    }

    /** a .pptx shape's properties sp seen through the camera preset of 3-D code x and extruded depth EMU (none for no preset) */
    public static void view(org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp, int x, int depth) {
        String camera = null;
        for (int i = 0; i < VIEWS.length; i += 2) if (VIEWS[i].equals(String.valueOf(x))) camera = VIEWS[i + 1];
        if (camera == null) return;
        // POI's schemas hold no camera or light types: they are written as plain elements
        try (org.apache.xmlbeans.XmlCursor c = sp.addNewScene3D().newCursor()) {
            c.toEndToken();
            c.beginElement(new javax.xml.namespace.QName(DML, "camera"));
            c.insertAttributeWithValue("prst", camera);
            c.toNextToken();
            c.beginElement(new javax.xml.namespace.QName(DML, "lightRig"));
            c.insertAttributeWithValue("rig", "threePt");
            c.insertAttributeWithValue("dir", "t");
        }
        sp.addNewSp3D().setExtrusionH(depth);
    }

    static final String DML = "http://schemas.openxmlformats.org/drawingml/2006/main";
    // the effect page's 3-D codes and the camera presets they view their shape through
    static final String[] VIEWS = {"1", "isometricOffAxis1Right", "3", "obliqueTopLeft", "14", "isometricLeftDown", "15", "isometricRightUp",
            "18", "perspectiveLeft", "19", "perspectiveRight", "20", "perspectiveFront"};

    /** the 3-D code of a .pptx shape's camera preset or a .ppt shape's skew, 0 for none */
    public static int view(org.apache.poi.sl.usermodel.SimpleShape<?, ?> s) {
        if (s instanceof org.apache.poi.hslf.usermodel.HSLFSimpleShape) {
            int depth = emo.kernel.shape.ShapeObject.extrusion(s);
            org.apache.poi.ddf.EscherSimpleProperty skew = ((org.apache.poi.hslf.usermodel.HSLFSimpleShape) s).getEscherOptRecord().lookup(org.apache.poi.ddf.EscherPropertyTypes.THREEDSTYLE__SKEWANGLE);
            return depth > 0 && skew != null ? emo.sheet.shape.SheetMediator.d3(skew.getPropertyValue() >> 16) : 0;
        }
        org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = emo.kernel.shape.ShapeObject.properties(s);
        if (sp == null || !sp.isSetScene3D()) return 0;
        try (org.apache.xmlbeans.XmlCursor c = sp.getScene3D().newCursor()) {
            String camera = c.toFirstChild() ? c.getAttributeText(new javax.xml.namespace.QName("prst")) : null;
            for (int i = 1; i < VIEWS.length; i += 2) if (VIEWS[i].equals(camera)) return Integer.parseInt(VIEWS[i - 1]);
        }
        return 0;
    }

    /** the selected shapes' width (w) or height in points, their place kept */
    @Override
    public void formatAutoShapeWidth_Height(boolean w, float v) {
        keep();
        for (int i = 0; selected != null && i < selected.length; i++) {
            org.apache.poi.sl.usermodel.Shape<?, ?> s = ((emo.kernel.shape.ShapeObject) selected[i]).getSource();
            java.awt.geom.Rectangle2D r = ((emo.kernel.shape.ShapeObject) selected[i]).getAnchor();
            ((org.apache.poi.sl.usermodel.PlaceableShape<?, ?>) s).setAnchor(emo.kernel.shape.ShapeObject.quarter(s, new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), w ? v : r.getWidth(), w ? r.getHeight() : v)));
        }
        changed();
    }

    /** the text margins of the selected shape, top, bottom, left and right in centimetres, or null */
    public float[] getTextMargins() {
        java.util.List<org.apache.poi.sl.usermodel.SimpleShape<?, ?>> s = shapes();
        if (s.isEmpty() || !(s.get(0) instanceof org.apache.poi.sl.usermodel.TextShape)) return null;
        org.apache.poi.sl.usermodel.Insets2D in = ((org.apache.poi.sl.usermodel.TextShape<?, ?>) s.get(0)).getInsets();
        return new float[] {cm(in.top), cm(in.bottom), cm(in.left), cm(in.right)};
    }

    private static float cm(double points) {
        return (float) (points * 2.54 / 72);
    }

    /** the text margins of the selected shapes, in centimetres */
    @Override
    public void method_formatTextMargin(float top, float bottom, float left, float right) {
        keep();
        for (org.apache.poi.sl.usermodel.SimpleShape<?, ?> s : shapes()) {
            if (s instanceof org.apache.poi.sl.usermodel.TextShape)
                ((org.apache.poi.sl.usermodel.TextShape<?, ?>) s).setInsets(new org.apache.poi.sl.usermodel.Insets2D(top * 72 / 2.54, left * 72 / 2.54, bottom * 72 / 2.54, right * 72 / 2.54));
        }
        changed();
    }

    /** the clip mode turned on or off on the selected picture: its frame painted again */
    @Override
    public void fireChangeEvent(emo.core.shape.SolidObject[] a0, int a1) {
        if (getView() instanceof android.view.View) ((android.view.View) getView()).invalidate();
    }

    /**
     * crops the selected picture by a drag from slide point (x, y) of (dx, dy) points: the edge
     * nearest to the point moves with the drag, and the picture's clipping with it, so that the
     * image keeps its size and place
     */
    public void crop(double x, double y, double dx, double dy) {
        keep();
        java.util.List<org.apache.poi.sl.usermodel.SimpleShape<?, ?>> list = shapes();
        if (list.size() != 1 || !(list.get(0) instanceof org.apache.poi.sl.usermodel.PictureShape)) return;
        org.apache.poi.sl.usermodel.PictureShape<?, ?> p = (org.apache.poi.sl.usermodel.PictureShape<?, ?>) list.get(0);
        java.awt.geom.Rectangle2D r = emo.kernel.shape.ShapeObject.quarter(p, p.getAnchor());
        java.awt.Insets in = p.getClipping() == null ? new java.awt.Insets(0, 0, 0, 0) : p.getClipping();
        // the whole image's size in points
        double iw = r.getWidth() * 100000 / (100000 - in.left - in.right), ih = r.getHeight() * 100000 / (100000 - in.top - in.bottom);
        double[] d = {x - r.getX(), r.getMaxX() - x, y - r.getY(), r.getMaxY() - y};
        int edge = 0;
        for (int i = 1; i < 4; i++) if (d[i] < d[edge]) edge = i;
        double x0 = r.getX(), y0 = r.getY(), x1 = r.getMaxX(), y1 = r.getMaxY();
        if (edge == 0) x0 = Math.min(x1 - 1, x0 + dx);
        else if (edge == 1) x1 = Math.max(x0 + 1, x1 + dx);
        else if (edge == 2) y0 = Math.min(y1 - 1, y0 + dy);
        else y1 = Math.max(y0 + 1, y1 + dy);
        in = new java.awt.Insets((int) (in.top + (y0 - r.getY()) * 100000 / ih), (int) (in.left + (x0 - r.getX()) * 100000 / iw),
                (int) (in.bottom + (r.getMaxY() - y1) * 100000 / ih), (int) (in.right + (r.getMaxX() - x1) * 100000 / iw));
        p.setAnchor(emo.kernel.shape.ShapeObject.quarter(p, new java.awt.geom.Rectangle2D.Double(x0, y0, x1 - x0, y1 - y0)));
        if (p instanceof org.apache.poi.xslf.usermodel.XSLFPictureShape) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties bf = ((org.openxmlformats.schemas.presentationml.x2006.main.CTPicture) ((org.apache.poi.xslf.usermodel.XSLFPictureShape) p).getXmlObject()).getBlipFill();
            org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect src = bf.isSetSrcRect() ? bf.getSrcRect() : bf.addNewSrcRect();
            src.setT(in.top);
            src.setL(in.left);
            src.setB(in.bottom);
            src.setR(in.right);
        } else {
            org.apache.poi.hslf.usermodel.HSLFPictureShape h = (org.apache.poi.hslf.usermodel.HSLFPictureShape) p;
            h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.BLIP__CROPFROMTOP, (int) (in.top * 65536L / 100000));
            h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.BLIP__CROPFROMLEFT, (int) (in.left * 65536L / 100000));
            h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.BLIP__CROPFROMBOTTOM, (int) (in.bottom * 65536L / 100000));
            h.setEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.BLIP__CROPFROMRIGHT, (int) (in.right * 65536L / 100000));
        }
        changed();
    }

    /** turns shape a0 a quarter turn clockwise */
    public void rotateObject90Degree(emo.core.shape.SolidObject a0) {
        keep();
        org.apache.poi.sl.usermodel.Shape<?, ?> s = ((emo.kernel.shape.ShapeObject) a0).getSource();
        if (!(s instanceof org.apache.poi.sl.usermodel.PlaceableShape) || s instanceof org.apache.poi.sl.usermodel.TableShape) return;
        java.awt.geom.Rectangle2D box = ((emo.kernel.shape.ShapeObject) a0).getAnchor();
        ((org.apache.poi.sl.usermodel.PlaceableShape<?, ?>) s).setRotation((((org.apache.poi.sl.usermodel.PlaceableShape<?, ?>) s).getRotation() + 90) % 360);
        // a .ppt shape's box is stored turned a quarter when the shape is (ShapeObject.quarter)
        java.awt.geom.Rectangle2D stored = emo.kernel.shape.ShapeObject.quarter(s, box);
        if (!stored.equals(s.getAnchor())) ((org.apache.poi.sl.usermodel.PlaceableShape<?, ?>) s).setAnchor(stored);
        changed();
    }

    /**
     * moves the selected shape in the slide's order by the layer page's index: 1 backward, 2 forward,
     * 3 to the back, 4 to the front (in a .pptx its element among the slide tree's, in a .ppt its
     * record among the drawing's)
     */
    public void graphicsSetLayer(int index) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        if (selected == null || slide == null || index < 1 || index > 4) return;
        keep();
        emo.kernel.shape.ShapeObject so = (emo.kernel.shape.ShapeObject) selected[0];
        java.util.List<emo.kernel.shape.ShapeObject> all = new java.util.ArrayList<emo.kernel.shape.ShapeObject>(java.util.Arrays.asList(slide.getObjects()));
        int from = all.indexOf(so);
        if (from < 0) return;
        int to = Math.max(0, Math.min(all.size() - 1, index == 1 ? from - 1 : index == 2 ? from + 1 : index == 3 ? 0 : all.size() - 1));
        if (to == from) return;
        all.remove(from);
        all.add(to, so);
        // the shape goes before the one now after it, or after the one before it when it is last
        boolean before = to + 1 < all.size();
        org.apache.poi.sl.usermodel.Shape<?, ?> next = all.get(before ? to + 1 : to - 1).getSource();
        if (so.getSource() instanceof org.apache.poi.xslf.usermodel.XSLFShape) {
            // the shape's XML moved leaves its POI shape behind: the text edited goes back in first, and the slide's shapes are read again after
            if (getView() != null) getView().stopEdit();
            try (org.apache.xmlbeans.XmlCursor n = ((org.apache.poi.xslf.usermodel.XSLFShape) so.getSource()).getXmlObject().newCursor();
                 org.apache.xmlbeans.XmlCursor ref = ((org.apache.poi.xslf.usermodel.XSLFShape) next).getXmlObject().newCursor()) {
                if (!before) {
                    ref.toEndToken();
                    ref.toNextToken();
                }
                n.moveXml(ref);
            }
            try {
                // POI keeps the shapes it read (and its placeholders among them) until they are dropped
                for (String f : new String[] {"_shapes", "_placeholders"}) {
                    java.lang.reflect.Field field = org.apache.poi.xslf.usermodel.XSLFSheet.class.getDeclaredField(f);
                    field.setAccessible(true);
                    field.set(slide.getSlide(), null);
                }
            } catch (ReflectiveOperationException e) {
                emo.diagnostics.ErrorLogger.log(e);
            }
            slide.setObjects(null);
            selected = new emo.core.shape.SolidObject[] {slide.getObjects()[to]};
            emo.kernel.shape.ShapeManager.current.setObjects(selected);
            changed();
            return;
        } else {
            org.apache.poi.ddf.EscherContainerRecord n = ((org.apache.poi.hslf.usermodel.HSLFShape) so.getSource()).getSpContainer();
            org.apache.poi.ddf.EscherContainerRecord ref = ((org.apache.poi.hslf.usermodel.HSLFShape) next).getSpContainer();
            org.apache.poi.ddf.EscherContainerRecord tree = ((org.apache.poi.hslf.usermodel.HSLFSheet) (Object) slide.getSlide()).getPPDrawing().getDgContainer()
                    .getChildById(org.apache.poi.ddf.EscherContainerRecord.SPGR_CONTAINER);
            java.util.List<org.apache.poi.ddf.EscherRecord> records = new java.util.ArrayList<org.apache.poi.ddf.EscherRecord>(tree.getChildRecords());
            records.remove(n);
            records.add(records.indexOf(ref) + (before ? 0 : 1), n);
            tree.setChildRecords(records);
        }
        slide.setObjects(all.toArray(new emo.kernel.shape.ShapeObject[0]));
        changed();
    }

    /** aligns the text of the selected shapes: 0 left, 1 centre, 2 right */
    public void paraAlign_TextBox(int align) {
        keep();
        for (org.apache.poi.sl.usermodel.SimpleShape<?, ?> s : shapes()) {
            if (!(s instanceof org.apache.poi.sl.usermodel.TextShape)) continue;
            for (org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?> p : ((org.apache.poi.sl.usermodel.TextShape<?, ?>) s).getTextParagraphs())
                p.setTextAlign(org.apache.poi.sl.usermodel.TextParagraph.TextAlign.values()[align]);
        }
        changed();
    }

    /** places the text of the selected shapes at their top (0), middle (1) or bottom (2) */
    public void method_formatTextAnchorType(int anchor) {
        keep();
        for (org.apache.poi.sl.usermodel.SimpleShape<?, ?> s : shapes()) {
            if (s instanceof org.apache.poi.sl.usermodel.TextShape)
                ((org.apache.poi.sl.usermodel.TextShape<?, ?>) s).setVerticalAlignment(org.apache.poi.sl.usermodel.VerticalAlignment.values()[anchor]);
        }
        changed();
    }
}
