package emo.wp.embed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

import emo.commonkit.CommonKitConfig;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.RootContainer;
import emo.simpletext.model.AttributeSet2;
import emo.wp.model.AttributeSetter;

/**
 * The engine's RootView of a word document: its plain page layout. Paragraphs are broken into
 * lines at the text width of an A4 page (a slide's text box for a slide's text; words wrap at spaces), lines into pages by the page
 * height; each run is measured and drawn in its font, size, style and colour. Units are pixels
 * at zoom 1 (96 per inch), from the view's left edge; pages stand one below the other with a gap,
 * in the middle of the view. It is also the text layout of its lines (LayoutUtil.findTextLayout).
 */
public class RootView extends EmbedObject {
    /** the gap between columns and the indent of a bulleted paragraph, in points */
    public static final float COLUMN_GAP = 21 * CommonKitConfig._1PT, BULLET_INDENT = 18, CELL_PAD = 5.4F * CommonKitConfig._1PT;
    public static final float PAGE_W = 595.3F * CommonKitConfig._1PT, PAGE_H = 841.9F * CommonKitConfig._1PT,
            TOP = 72 * CommonKitConfig._1PT, LEFT = 90 * CommonKitConfig._1PT, GAP = 16;
    protected emo.core.text.view.DocView container;
    protected int viewType;
    private final ArrayList<Line> lines = new ArrayList<Line>();
    private int pages = 1;
    private boolean laidOut;

    /** one line: its offsets (end exclusive), page, top, height and the x of each offset */
    private static class Line {
        long start, end;
        int page;
        float y, height;
        /** the paragraph's text bounds on the line (in a cell, the cell's whatever its indents): left and right x */
        float left, right;
        float[] xs;
        /** the bullet or number drawn before the paragraph's first line, or null */
        String mark;
        /** for a line in a table cell: the top and bottom of its row (the cell's frame), else null */
        float[] row;
        /** for a line in a table cell: its table's rows and the index of the last its cell spans */
        java.util.List<float[]> rows;
        int last;
    }

    public RootView() { }
    public RootView(emo.core.text.view.DocView container) { this.container = container; }
    public void setViewType(int type) { viewType = type; }
    @Override
    public int getType() { return viewType; }

    EditorView editor() { return container instanceof RootContainer ? ((RootContainer) container).getEditor() : null; }

    /** drops the laid-out pages so the next use lays them out again */
    public void resetLayout() { laidOut = false; }
    public void refreshLighter() { }
    public boolean isLayoutFinished() { return isFinishedLayout(); }

    /** the paint of a run with attributes a */
    public static Paint paint(AttributeSetter as, AttributeSet2 a) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float size = as.getFontSize(a);
        p.setTextSize((size > 0 ? size : 12) * CommonKitConfig._1PT);
        p.setTypeface(Typeface.create(as.getFontName(a), (as.isBold(a) ? Typeface.BOLD : 0) | (as.isItalic(a) ? Typeface.ITALIC : 0)));
        p.setFakeBoldText(as.isBold(a));
        com.android.a.a.f_2 c = as.getFontColor(a);
        p.setColor(c == null ? Color.BLACK : c.getRGB());
        return p;
    }

    private void layout() {
        if (laidOut) return;
        lines.clear();
        Document doc = editor().getDocument();
        AttributeSetter as = (AttributeSetter) doc.getAttributeStyleManager();
        int columns = Math.max(1, as.getColumnCount(doc.getSection(0)));
        float[] pg = page();
        float y = pg[2], textW = (pg[0] - 2 * pg[1] - (columns - 1) * COLUMN_GAP) / columns;
        int page = 0, column = 0, number = 0, type = 0, cols = 1, rowPage = 0;
        float[] row = null;
        java.util.List<float[]> tableRows = null;
        java.util.List<Paragraph> ps = doc.getParagraphs();
        // the shapes the text wraps round (square or tight), and the page of each once the line of its place is laid out
        emo.core.shape.ObjectModel model = editor().getMediator() == null ? null : editor().getMediator().getModel();
        java.util.Map<emo.wp.funcs.wpshape.WPShapeModel.Shape, Integer> wraps = new java.util.HashMap<emo.wp.funcs.wpshape.WPShapeModel.Shape, Integer>();
        for (emo.core.shape.SolidObject o : model == null ? new emo.core.shape.SolidObject[0] : model.getAllObjects(false)) {
            if (o instanceof emo.wp.funcs.wpshape.WPShapeModel.Shape && (o.getLayoutType() == 1 || o.getLayoutType() == 5)) wraps.put((emo.wp.funcs.wpshape.WPShapeModel.Shape) o, -1);
        }
        for (int q = 0; q < ps.size(); q++) {
            Paragraph p = ps.get(q);
            AttributeSet2 pa = p.getAttributes();
            // a table cell: its row's cells side by side, a grid column each 1/cols of the text width (a merged cell spanning its columns); the next row starts under the row's highest cell
            int cell = as.getCell(pa), span = as.getCellSpan(pa), prev = q > 0 ? as.getCell(ps.get(q - 1).getAttributes()) : -1;
            // a paragraph of the cell of the one before it goes on under that one in the cell
            boolean more = cell >= 0 && cell == prev;
            boolean rowStart = cell >= 0 && !more && (cell == 0 || row == null || prev < 0 || prev >> 8 != cell >> 8);
            if (cell >= 0 && !more && (cell == 0 || prev < 0 || tableRows == null)) {
                tableRows = new java.util.ArrayList<float[]>();
                cols = 1;
                for (int k = q, ck; k < ps.size() && (ck = as.getCell(ps.get(k).getAttributes())) >= 0 && (k == q || ck > 0 || ck == as.getCell(ps.get(k - 1).getAttributes())); k++) cols = Math.max(cols, (ck & 255) + (as.getCellSpan(ps.get(k).getAttributes()) & 255));
            }
            if (rowStart) {
                row = new float[] {page * (PAGE_H + GAP) + y, page * (PAGE_H + GAP) + y};
                rowPage = page;
                tableRows.add(row);
            }
            if (cell >= 0 && !more) {
                page = rowPage;
                y = row[0] - page * (PAGE_H + GAP);
            }
            float cellX = cell < 0 ? 0 : (cell & 255) * textW / cols + CELL_PAD, cellW = cell < 0 ? textW : (span & 255) * textW / cols - 2 * CELL_PAD;
            number = as.getBNIndex(pa) == type ? number + 1 : 1;
            type = as.getBNIndex(pa);
            String mark = emo.wp.format.bullet.BulletHelper.mark(type, number);
            int s = (int) p.getStartOffset(doc), e = (int) p.getEndOffset(doc);
            float[] w = new float[e - s];
            float[] h = new float[e - s];
            for (Paragraph l : doc.getLeaves(p)) {
                Paint paint = paint(as, l.getAttributes());
                for (long i = l.getStartOffset(doc); i < l.getEndOffset(doc); i++) {
                    char c = doc.getChar(i);
                    // a picture off the lines takes no room in its line, as a shape's '\b'
                    boolean off = floating(model, as.getPicture(l.getAttributes())) != null, picture = as.getPicture(l.getAttributes()) != 0 && !off;
                    w[(int) i - s] = c == '\n' || c == '\b' || c == '\f' || off ? 0 : picture ? as.getPictureWidth(l.getAttributes()) : paint.measureText(String.valueOf(c));
                    h[(int) i - s] = picture ? as.getPictureHeight(l.getAttributes()) / 0.8F : paint.getTextSize() * 1.2F;
                    // a shape in line with the text stands on the line's base like a picture
                    java.awt.geom.Rectangle2D inline = c == '\b' ? inline(model, as.getAutoshape(l.getAttributes())) : null;
                    if (inline != null) {
                        w[(int) i - s] = (float) inline.getWidth();
                        h[(int) i - s] = (float) inline.getHeight() / 0.8F;
                    }
                }
            }
            float left = (as.getParaLeftIndent(pa) + (mark != null ? BULLET_INDENT : 0)) * CommonKitConfig._1PT, right = as.getParaRightIndent(pa) * CommonKitConfig._1PT;
            float first = as.getParaSpecialIndentValue(pa) * CommonKitConfig._1PT;
            for (int i = s; ; ) {
                float indent = left + (i == s ? first : 0), avail = cellW - indent - right, x = 0;
                // beside a shape the text wraps round, the line takes the wider side of it; where neither side holds a word, the line goes under it
                for (java.util.Map.Entry<emo.wp.funcs.wpshape.WPShapeModel.Shape, Integer> sw : cell < 0 ? wraps.entrySet() : java.util.Collections.<java.util.Map.Entry<emo.wp.funcs.wpshape.WPShapeModel.Shape, Integer>>emptySet()) {
                    long at = doc.getPosition(sw.getKey().getPositionID());
                    java.awt.geom.Rectangle2D r = sw.getKey().getAnchor();
                    float lx = pg[1] + column * (textW + COLUMN_GAP) + indent, pad = 9 * CommonKitConfig._1PT;
                    // a tight wrap round an oval keeps off its widest chord beside the line, else off its rectangle
                    double cy = Math.max(y, Math.min(y + h[i - s], r.getCenterY())), dy = (cy - r.getCenterY()) / (r.getHeight() / 2);
                    double half = sw.getKey().getLayoutType() == 5 && sw.getKey().poi().getShapeType() == org.apache.poi.sl.usermodel.ShapeType.ELLIPSE
                            ? r.getWidth() / 2 * Math.sqrt(Math.max(0, 1 - dy * dy)) : r.getWidth() / 2, x1 = r.getCenterX() - half, x2 = r.getCenterX() + half;
                    if ((sw.getValue() >= 0 ? sw.getValue() : at >= s && at < e ? page : -1) != page || y >= r.getMaxY() + pad || y + h[i - s] <= r.getY() - pad
                            || x1 - pad >= lx + avail || x2 + pad <= lx) continue;
                    float before = (float) (x1 - pad - lx), after = (float) (lx + avail - x2 - pad);
                    if (Math.max(before, after) < 24 * CommonKitConfig._1PT) {
                        y = (float) r.getMaxY() + pad;
                        continue;
                    }
                    if (after >= before) {
                        indent += avail - after;
                        avail = after;
                    } else avail = before;
                }
                int j = i, space = -1;
                boolean pageBreak = false;
                while (j < e - 1 && (x + w[j - s] <= avail || j == i) && !pageBreak) {
                    if (doc.getChar(j) == ' ') space = j;
                    pageBreak = doc.getChar(j) == '\f';
                    x += w[j - s];
                    j++;
                }
                if (j < e - 1 && space >= i && !pageBreak) j = space + 1;
                Line line = new Line();
                line.start = i;
                line.end = j == e - 1 ? e : j;
                float height = 0, width = 0;
                for (int k = i; k < line.end; k++) {
                    height = Math.max(height, h[k - s]);
                    width += w[k - s];
                }
                int spaceType = as.getParaLineSpaceType(pa);
                float space2 = as.getParaLineSpaceValue(pa);
                height = spaceType == 0 ? height * space2 : spaceType == 1 ? space2 * CommonKitConfig._1PT : Math.max(height, space2 * CommonKitConfig._1PT);
                if (y + height > PAGE_H - pg[2] && y > pg[2]) {
                    column = (column + 1) % columns;
                    if (column == 0) page++;
                    y = pg[2];
                }
                int align = as.getParaAlignType(pa);
                float x0 = pg[1] + column * (textW + COLUMN_GAP) + cellX + indent + (align == 1 ? (avail - width) / 2 : align == 2 ? avail - width : 0);
                if (i == s) line.mark = mark;
                line.left = pg[1] + column * (textW + COLUMN_GAP) + cellX + (cell < 0 ? left : 0);
                line.right = pg[1] + column * (textW + COLUMN_GAP) + cellX + cellW - (cell < 0 ? right : 0);
                line.row = cell < 0 ? null : row;
                line.rows = tableRows;
                line.last = tableRows == null ? 0 : tableRows.size() - 2 + (span >> 8);
                line.xs = new float[(int) (line.end - i) + 1];
                line.xs[0] = x0;
                for (int k = i; k < line.end; k++) line.xs[k - i + 1] = line.xs[k - i] + w[k - s];
                line.page = page;
                line.y = page * (PAGE_H + GAP) + y;
                line.height = height;
                lines.add(line);
                for (int k = i; k < line.end; k++) {
                    emo.wp.funcs.wpshape.WPShapeModel.Picture off = floating(model, as.getPicture(doc.getLeaf(k).getAttributes()));
                    if (wraps.containsKey(off)) wraps.put(off, page);
                    if (doc.getChar(k) != '\b') continue;
                    emo.core.shape.SolidObject o = model instanceof emo.wp.funcs.wpshape.WPShapeModel ? ((emo.wp.funcs.wpshape.WPShapeModel) model).getShapeForIsf(as.getAutoshape(doc.getLeaf(k).getAttributes())) : null;
                    if (wraps.containsKey(o)) wraps.put((emo.wp.funcs.wpshape.WPShapeModel.Shape) o, page);
                    java.awt.geom.Rectangle2D inline = inline(model, as.getAutoshape(doc.getLeaf(k).getAttributes()));
                    if (inline != null) ((emo.wp.funcs.wpshape.WPShapeModel.Shape) o).poi().setAnchor(new java.awt.geom.Rectangle2D.Double(line.xs[k - i], y + height * 0.8F - inline.getHeight(), inline.getWidth(), inline.getHeight()));
                }
                y += height;
                // a page break ends its line, the text after it starts the next page
                if (pageBreak) {
                    page++;
                    column = 0;
                    y = pg[2];
                }
                if (line.end == e) break;
                i = j;
            }
            if (cell >= 0 && page * (PAGE_H + GAP) + y > row[1]) row[1] = page * (PAGE_H + GAP) + y;
            if (cell >= 0 && (q + 1 == ps.size() || as.getCell(ps.get(q + 1).getAttributes()) != cell)) {
                page = (int) (row[1] / (PAGE_H + GAP));
                y = row[1] - page * (PAGE_H + GAP);
            }
        }
        pages = page + 1;
        laidOut = true;
        // the listener is told on the main thread (a save or an export lays out on its own)
        final LayoutChangeListener told = layoutChangeListener;
        if (told != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                told.onLayoutChange();
            }
        });
    }

    /** the format of picture number a of model when it stands off the text's lines (wrapped, in front of or behind the text), else null */
    private static emo.wp.funcs.wpshape.WPShapeModel.Picture floating(emo.core.shape.ObjectModel model, int a) {
        emo.wp.funcs.wpshape.WPShapeModel.Picture p = model instanceof emo.wp.funcs.wpshape.WPShapeModel ? ((emo.wp.funcs.wpshape.WPShapeModel) model).getPicture(a) : null;
        return p != null && p.wrap != 0 ? p : null;
    }

    /** the place of the shape of column a of model when it stands in line with the text, else null */
    private static java.awt.geom.Rectangle2D inline(emo.core.shape.ObjectModel model, int a) {
        emo.core.shape.SolidObject o = model instanceof emo.wp.funcs.wpshape.WPShapeModel ? ((emo.wp.funcs.wpshape.WPShapeModel) model).getShapeForIsf(a) : null;
        return o instanceof emo.wp.funcs.wpshape.WPShapeModel.Shape && o.getLayoutType() == 0 ? ((emo.wp.funcs.wpshape.WPShapeModel.Shape) o).getAnchor() : null;
    }

    public int getPageCount() {
        layout();
        return pages;
    }

    /** the index of the page holding offset a */
    public int getPageIndex(long a) {
        return line(a).page;
    }

    /** page i, or null when there is none */
    public PageView getPage(int i) {
        layout();
        for (Line l : lines) {
            if (l.page != i) continue;
            PageView p = new PageView(i, l.start, i * (PAGE_H + GAP));
            p.root = this;
            p.x = editor() == null ? 0 : editor().getPageX();
            return p;
        }
        return null;
    }

    /** the first page (the pages follow by getNextView) */
    @Override
    public emo.core.text.view.ImageSource getChildView() { return getPage(0); }

    /** the height of all pages */
    public float getHeight() {
        return getPageCount() * (PAGE_H + GAP);
    }

    public float getWidth() {
        return page()[0];
    }

    /** the page's width and its left and top margins: for a slide's text (view type 10 in a PGViewState) its editor's width and the text box's insets */
    private float[] page() {
        return viewType == 10 && editor().getViewState() instanceof emo.pg.ptext.PGViewState ? new float[] {editor().getWidth() / editor().getZoom(), 7.2F * CommonKitConfig._1PT, 3.6F * CommonKitConfig._1PT} : new float[] {PAGE_W, LEFT, TOP};
    }

    private Line line(long offset) {
        layout();
        for (Line l : lines) if (offset < l.end) return l;
        return lines.get(lines.size() - 1);
    }

    /** the caret box at offset a in b (a new one when b is not a Bounds), unzoomed */
    @Override
    public Bounds modelToView(long a, boolean b, Object c) {
        Line l = line(a);
        Bounds r = c instanceof Bounds ? (Bounds) c : new Bounds();
        r.x = editor().getPageX() + l.xs[(int) Math.max(0, Math.min(a - l.start, l.xs.length - 1))];
        r.y = l.y;
        r.width = 1;
        r.height = l.height;
        return r;
    }

    /** the view of the table holding offset a: its rows, each of its cells at its frame and the row's end, the table where it stands in the view; null outside tables */
    public emo.table.view.FTView getTableView(long a) {
        Document doc = editor().getDocument();
        emo.core.model.table.TableModel t = emo.formtable.util.CellLocator.findTable(a, doc);
        if (t == null) return null;
        layout();
        AttributeSetter as = (AttributeSetter) doc.getAttributeStyleManager();
        emo.table.view.FTView table = new emo.table.view.FTView();
        table.setTable(t);
        emo.table.view.RowView row = null;
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (Line l : lines) {
                Paragraph p = doc.getParagraph(l.start);
                if (l.row == null || l.start != p.getStartOffset(doc) || l.start < t.getStartOffset() || l.start >= t.getEndOffset()) continue;
                if (pass == 0) {
                    left = Math.min(left, l.left - CELL_PAD);
                    right = Math.max(right, l.right + CELL_PAD);
                    top = Math.min(top, l.row[0]);
                    bottom = Math.max(bottom, l.row[1]);
                    continue;
                }
                int cell = as.getCell(p.getAttributes());
                // a later paragraph of the same cell is in the view of the cell's first one
                if (l.start > t.getStartOffset() && as.getCell(doc.getParagraph(l.start - 1).getAttributes()) == cell) continue;
                long cellEnd = p.getEndOffset(doc);
                while (cellEnd < t.getEndOffset() && as.getCell(doc.getParagraph(cellEnd).getAttributes()) == cell) cellEnd = doc.getParagraph(cellEnd).getEndOffset(doc);
                if (row == null || row.getRow() != cell >> 8) {
                    if (row != null) row.add(new emo.kernel.table.view.TableNode().place(right - left, 0, 0, row.getHeight(), l.start, l.start));
                    row = new emo.table.view.RowView();
                    row.setRow(cell >> 8);
                    table.add(row.place(0, l.row[0] - top, right - left, l.row[1] - l.row[0], l.start, l.start));
                }
                emo.table.view.CellView v = new emo.table.view.CellView();
                v.getCellModel().getRange().set(cell >> 8, cell & 255, cell >> 8, cell & 255);
                row.add(v.place(l.left - CELL_PAD - left, 0, l.right - l.left + 2 * CELL_PAD, row.getHeight(), l.start, cellEnd));
            }
        }
        row.add(new emo.kernel.table.view.TableNode().place(right - left, 0, 0, row.getHeight(), t.getEndOffset(), t.getEndOffset()));
        table.place(editor().getPageX() + left, top, right - left, bottom - top, t.getStartOffset(), t.getEndOffset());
        return table;
    }

    /** the offset nearest to (x, y), unzoomed */
    @Override
    public long viewToModel(float x, float y, boolean[] c, boolean d) {
        layout();
        x -= editor().getPageX();
        Line l = lines.get(lines.size() - 1);
        for (Line k : lines) {
            if (y < k.y + k.height && (k.row == null || x < k.right + CELL_PAD)) {
                l = k;
                break;
            }
        }
        long best = l.start;
        for (int i = 0; i < l.xs.length && l.start + i < l.end; i++) {
            if (Math.abs(l.xs[i] - x) < Math.abs(l.xs[(int) (best - l.start)] - x)) best = l.start + i;
        }
        return best;
    }

    /** the bottom of the frame of a cell's line l: its row's, or the last row's it spans */
    private static float bottom(Line l) {
        return l.rows == null || l.rows.isEmpty() ? l.row[1] : Math.max(l.row[1], l.rows.get(Math.min(l.last, l.rows.size() - 1))[1]);
    }

    /** a cell's frame at its first line l: its sides as set (each in its colour and width), else a plain frame */
    private static void cell(Canvas g, AttributeSetter as, AttributeSet2 pa, Line l, Paint frame) {
        float left = l.left - CELL_PAD, right = l.right + CELL_PAD, top = l.row[0], bottom = bottom(l);
        if (!as.hasCellBorders(pa)) {
            g.drawRect(left, top, right, bottom, frame);
            return;
        }
        for (int k = 0; k < 4; k++) {
            short[] side = as.getCellBorder(pa, k);
            if (side == null) continue;
            Paint p = new Paint();
            p.setColor(as.getBorderColor(side));
            p.setStrokeWidth(as.getBorderWidth(side) / 8f * CommonKitConfig._1PT);
            if (k < 2) g.drawLine(left, k == 0 ? top : bottom, right, k == 0 ? top : bottom, p);
            else g.drawLine(k == 2 ? left : right, top, k == 2 ? left : right, bottom, p);
        }
    }

    /** paints the pages and the text; the canvas is in unzoomed units */
    public void paint(Canvas g) {
        layout();
        g.translate(editor().getPageX(), 0);
        Document doc = editor().getDocument();
        AttributeSetter as = (AttributeSetter) doc.getAttributeStyleManager();
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        for (int i = 0; !(editor().getViewState() instanceof emo.pg.ptext.PGViewState) && i < pages; i++) g.drawRect(0, i * (PAGE_H + GAP), getWidth(), i * (PAGE_H + GAP) + PAGE_H, white);
        java.util.Vector<?> mark = doc instanceof emo.wp.model.WPDocument ? ((emo.wp.model.WPDocument) doc).watermark : null;
        for (int i = 0; mark != null && i < pages; i++) {
            // the watermark: its text across the middle of each page, in its colour, half seen, diagonal or level
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(((com.android.a.a.f_2) mark.get(3)).getRGB() & (Boolean.TRUE.equals(mark.get(4)) ? 0x80FFFFFF : -1));
            p.setTextSize(72 * CommonKitConfig._1PT);
            p.setTextSize(Math.min(p.getTextSize(), p.getTextSize() * PAGE_W * 0.8F / Math.max(1, p.measureText((String) mark.get(1)))));
            p.setTextAlign(Paint.Align.CENTER);
            g.save();
            g.translate(PAGE_W / 2, i * (PAGE_H + GAP) + PAGE_H / 2);
            if (Boolean.TRUE.equals(mark.get(5))) g.rotate(-45);
            g.drawText((String) mark.get(1), 0, p.getTextSize() / 3, p);
            g.restore();
        }
        paintShapes(g, true);
        emo.commonkit.border.BorderPainter border = new emo.commonkit.border.BorderPainter();
        Paint frame = new Paint();
        frame.setStyle(Paint.Style.STROKE);
        emo.commonkit.font.Canvas2 box = emo.commonkit.font.Canvas2.create(null, g);
        // the cells' fills first, under every frame
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i), prev = i > 0 ? lines.get(i - 1) : null;
            if (l.row == null || prev != null && prev.page == l.page && doc.getParagraph(prev.start) == doc.getParagraph(l.start)) continue;
            AttributeSet2 pa = doc.getParagraph(l.start).getAttributes();
            if (as.getCellFill(pa) == 0) continue;
            Paint fill = new Paint();
            fill.setColor(as.getCellFill(pa));
            g.drawRect(l.left - CELL_PAD, l.row[0], l.right + CELL_PAD, bottom(l), fill);
        }
        for (int n = 0, m; n < lines.size(); n = m) {
            // a paragraph's borders go round its lines on each page: solid lines of their width and colour
            Line first = lines.get(n), last = first;
            AttributeSet2 pa = doc.getParagraph(first.start).getAttributes();
            for (m = n + 1; m < lines.size() && lines.get(m).page == first.page && doc.getParagraph(lines.get(m).start) == doc.getParagraph(first.start); m++) last = lines.get(m);
            float top = first.y, bottom = last.y + last.height;
            if (first.row != null) cell(g, as, pa, first, frame);
            short[][] sides = {as.getParaAboveBorder(pa), as.getParaBelowBorder(pa), as.getParaLeftBorder(pa), as.getParaRightBorder(pa)};
            for (int k = 0; k < 4; k++) {
                if (sides[k] == null) continue;
                float w = Math.max(1, as.getBorderWidth(sides[k]) / 8f * CommonKitConfig._1PT);
                border.configure(k < 2 ? first.right - first.left + 2 * w : w, k < 2 ? w : bottom - top, 0, new com.android.a.a.f_2(as.getBorderColor(sides[k]), true), null);
                border.paint(box, k == 2 ? first.left - w : k == 3 ? first.right : first.left - w, k == 0 ? top - w : k == 1 ? bottom : top, 1);
            }
        }
        box.dispose();
        for (Line l : lines) {
            float base = l.y + l.height * 0.8F;
            if (l.mark != null) g.drawText(l.mark, l.xs[0] - BULLET_INDENT * CommonKitConfig._1PT, base, paint(as, doc.getLeaf(l.start).getAttributes()));
            for (long i = l.start; i < l.end; ) {
                Paragraph leaf = doc.getLeaf(i);
                long end = Math.min(l.end, leaf.getEndOffset(doc));
                String text = doc.getTextString(i, end - i).replace("\n", "").replace("\b", "").replace("\f", "");
                AttributeSet2 a = leaf.getAttributes();
                Paint paint = paint(as, a);
                // tracked changes show in the change colour, inserted text underlined and deleted text struck through
                int rev = as.getRevisionType(a);
                if (rev != 0) paint.setColor(0xFFC00000);
                float x = l.xs[(int) (i - l.start)], w = l.xs[(int) (end - l.start)] - x;
                if (as.getHighlight(a) != 0 && text.length() > 0) {
                    Paint h = new Paint();
                    h.setColor(as.getHighlight(a));
                    g.drawRect(x, l.y, x + w, l.y + l.height, h);
                }
                int picture = as.getPicture(a);
                if (picture != 0 && doc instanceof emo.wp.model.WPDocument) {
                    // a picture stands on the line's base, at its size
                    byte[] data = ((emo.wp.model.WPDocument) doc).pictures.get(picture - 1);
                    android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
                    emo.wp.funcs.wpshape.WPShapeModel.Picture format = editor().getMediator() == null || editor().getMediator().getModel() == null ? null : ((emo.wp.funcs.wpshape.WPShapeModel) editor().getMediator().getModel()).getPicture(picture);
                    for (int k = 0; b != null && (format == null || format.wrap == 0) && k < text.length(); k++) {
                        float pw = as.getPictureWidth(a);
                        android.graphics.RectF dst = new android.graphics.RectF(x + k * pw, base - as.getPictureHeight(a), x + (k + 1) * pw, base);
                        // a picture with a format of its own: cropped, turned, shadowed and framed as set; the selected one framed
                        if (format != null) format.paint(g, b, dst);
                        else g.drawBitmap(b, null, dst, null);
                        if (format != null && format.isSelected() && format.at == i + k) {
                            format.poi().setAnchor(new java.awt.geom.Rectangle2D.Double(dst.left, dst.top, dst.width(), dst.height()));
                            emo.commonkit.font.Canvas2 c2 = emo.commonkit.font.Canvas2.create(null, g);
                            emo.wp.funcs.wpshape.WPShapeUtil.paintBorder(editor().getMediator().getView(), c2, format, 1, 1, null);
                            c2.dispose();
                        }
                    }
                } else if (text.length() > 0) g.drawText(text, x, base, paint);
                // underline and strikethrough: solid lines of the text's colour, a twentieth of its size thick
                for (int k = 0; text.length() > 0 && k < 2; k++) {
                    if (k == 0 ? as.getUnderlineType(a) == 0 && rev != 1 : !as.isStrike(a) && rev != 2) continue;
                    emo.commonkit.border.DashedBorder line = new emo.commonkit.border.DashedBorder();
                    line.setPattern(new com.android.a.a.f_2(paint.getColor(), true), new float[] {Math.max(1, paint.getTextSize() / 20)}, null, null);
                    emo.commonkit.font.Canvas2 g2 = emo.commonkit.font.Canvas2.create(null, g);
                    line.draw(g2, x, k == 0 ? base + paint.getTextSize() / 10 : base - paint.getTextSize() / 3, w, 0, 1, null);
                    g2.dispose();
                }
                i = end;
            }
        }
        paintShapes(g, false);
    }

    /** paints the shapes behind the text (behind) or the others, each on the page of its place in the text; the selected one framed (a picture off the text's lines among them) */
    private void paintShapes(Canvas g, boolean behind) {
        emo.wp.funcs.wpshape.WPShapeMediator sm = editor().getMediator();
        emo.core.shape.SolidObject[] shapes = sm == null || sm.getModel() == null ? new emo.core.shape.SolidObject[0] : sm.getModel().getAllObjects(false);
        for (emo.core.shape.SolidObject s : shapes) {
            long at = sm.getShapeOffset(s);
            if (at < 0 || (s.getLayoutType() == 3) != behind) continue;
            g.save();
            g.translate(0, getPageIndex(at) * (PAGE_H + GAP));
            emo.commonkit.font.Canvas2 c2 = emo.commonkit.font.Canvas2.create(null, g);
            // a picture off the text's lines at its place, as in its line
            byte[] data = s instanceof emo.wp.funcs.wpshape.WPShapeModel.Picture ? ((emo.wp.model.WPDocument) editor().getDocument()).pictures.get(((emo.wp.funcs.wpshape.WPShapeModel.Picture) s).number - 1) : null;
            java.awt.geom.Rectangle2D r = data == null ? null : ((emo.wp.funcs.wpshape.WPShapeModel.Picture) s).getAnchor();
            if (data != null) ((emo.wp.funcs.wpshape.WPShapeModel.Picture) s).paint(g, android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length), new android.graphics.RectF((float) r.getX(), (float) r.getY(), (float) r.getMaxX(), (float) r.getMaxY()));
            else emo.wp.funcs.wpshape.WPShapeUtil.paintAutoShape(sm.getView(), c2, s, 1, false);
            if (s.isSelected()) emo.wp.funcs.wpshape.WPShapeUtil.paintBorder(sm.getView(), c2, s, 1, 1, null);
            c2.dispose();
            g.restore();
        }
    }

    /** writes the pages as laid out to out as a PDF: each run's text in the standard font of its style, size and colour, and the pictures */
    public void writePdf(java.io.OutputStream out) throws java.io.IOException {
        layout();
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(editor().getContext());
        Document doc = editor().getDocument();
        AttributeSetter as = (AttributeSetter) doc.getAttributeStyleManager();
        float k = 1 / CommonKitConfig._1PT;
        com.tom_roush.pdfbox.pdmodel.PDDocument pdf = new com.tom_roush.pdfbox.pdmodel.PDDocument();
        try {
            com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs = null;
            for (int page = -1, n = 0; n < lines.size(); n++) {
                Line l = lines.get(n);
                for (; page < l.page; page++) {
                    if (cs != null) cs.close();
                    com.tom_roush.pdfbox.pdmodel.PDPage p = new com.tom_roush.pdfbox.pdmodel.PDPage(new com.tom_roush.pdfbox.pdmodel.common.PDRectangle(PAGE_W * k, PAGE_H * k));
                    pdf.addPage(p);
                    cs = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(pdf, p);
                }
                float base = PAGE_H - (l.y - l.page * (PAGE_H + GAP) + l.height * 0.8F);
                for (long i = l.start; i < l.end; ) {
                    Paragraph leaf = doc.getLeaf(i);
                    long end = Math.min(l.end, leaf.getEndOffset(doc));
                    AttributeSet2 a = leaf.getAttributes();
                    String text = doc.getTextString(i, end - i).replaceAll("[^\\x20-\\x7e\\xa0-\\xff]", "");
                    float x = l.xs[(int) (i - l.start)] * k;
                    int picture = as.getPicture(a);
                    if (picture != 0 && doc instanceof emo.wp.model.WPDocument) {
                        com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject image = com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject.createFromByteArray(pdf, ((emo.wp.model.WPDocument) doc).pictures.get(picture - 1), "picture");
                        for (int c = 0; c < end - i; c++) cs.drawImage(image, x + c * as.getPictureWidth(a) * k, base * k, as.getPictureWidth(a) * k, as.getPictureHeight(a) * k);
                    } else if (text.length() > 0) {
                        Paint paint = paint(as, a);
                        boolean bold = as.isBold(a), italic = as.isItalic(a);
                        cs.beginText();
                        cs.setFont(bold && italic ? com.tom_roush.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD_OBLIQUE : bold ? com.tom_roush.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD
                                : italic ? com.tom_roush.pdfbox.pdmodel.font.PDType1Font.HELVETICA_OBLIQUE : com.tom_roush.pdfbox.pdmodel.font.PDType1Font.HELVETICA, paint.getTextSize() * k);
                        cs.setNonStrokingColor(Color.red(paint.getColor()), Color.green(paint.getColor()), Color.blue(paint.getColor()));
                        cs.newLineAtOffset(x, base * k);
                        cs.showText(text);
                        cs.endText();
                    }
                    i = end;
                }
            }
            if (cs != null) cs.close();
            pdf.save(out);
        } finally {
            pdf.close();
        }
    }

    /** writes the pages as laid out, one under the other at their size, to out as one PNG image */
    public void writeImage(java.io.OutputStream out) {
        layout();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap((int) getWidth(), (int) (pages * (PAGE_H + GAP) - GAP), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas g = new Canvas(b);
        g.drawColor(0xFFE0E0E0);
        g.translate(-editor().getPageX(), 0);
        paint(g);
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        b.recycle();
    }

    /** told when the pages are laid out again */
    public interface LayoutChangeListener {
        void onLayoutChange();
    }

    protected LayoutChangeListener layoutChangeListener;

    public void setLayoutChangeListener(LayoutChangeListener listener) { layoutChangeListener = listener; }

    protected emo.core.layout.view.ViewHost viewHost;

    public emo.core.layout.view.ViewHost getViewHost() { return viewHost; }
}
