package emo.kernel.shape;

/**
 * The engine's ShapeObject: a shape on a slide. It keeps the POI shape it was read from (a text
 * box or placeholder with its paragraphs and runs, a picture, an auto shape with its fill, a
 * freeform, a group, a table) and paints it plainly at its place: the fill through the
 * ShapeRenderer, the line as a stroked PathShape of its outline (a freeform's own path, an auto
 * shape's preset geometry), a group's shapes through a ShapeGroup, the picture, a table's cells
 * framed with their fill and text, then the text wrapped in the shape's width, each run in its font, size,
 * style and colour; in the editor's slide view an empty title, subtitle or body placeholder shows
 * its prompt through DefaultText. Its text is edited as a text document
 * (readText) and written back into the POI shape (writeText), with its paragraphs' alignment,
 * levels, indents, bullet characters and line spacing; a table's cell is edited as a text box (cellAt).
 */
public class ShapeObject extends emo.core.shape.SolidObject {
    private boolean removed;
    private final emo.pg.model.slide.Slide slide;
    private org.apache.poi.sl.usermodel.Shape<?, ?> shape;
    private emo.shape.PathShape line;
    // the outline the line strokes, in slide points
    private java.awt.Shape geometry;
    private emo.shape.ShapeGroup group;
    // a group's shapes are painted at this scale and offset from the group's place
    private double kx, ky;
    private com.android.a.a.d.n inner;
    private emo.doors.SheetAttributeSet attributes;

    /** a shape of no slide */
    public ShapeObject() {
        this(null, null);
    }

    public ShapeObject(emo.pg.model.slide.Slide slide, org.apache.poi.sl.usermodel.Shape<?, ?> shape) {
        this.slide = slide;
        this.shape = shape;
    }

    /**
     * the shape over a table's cell at slide point (x, y), one for each row and column, whose text is edited
     * as a text box's (a cell is a text shape), taking the cell now there; else this
     */
    public ShapeObject cellAt(double x, double y) {
        if (shape instanceof org.apache.poi.sl.usermodel.TableShape) {
            org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) shape;
            for (int i = 0; i < t.getNumberOfRows(); i++) for (int j = 0; j < t.getNumberOfColumns(); j++) {
                org.apache.poi.sl.usermodel.TableCell<?, ?> c = t.getCell(i, j);
                if (c == null || !c.getAnchor().contains(x, y)) continue;
                ShapeObject o = cells.computeIfAbsent(java.util.Arrays.asList(i, j), k -> new ShapeObject(slide, c));
                if (o.shape != c) o.setSource(c);
                return o;
            }
        }
        return this;
    }

    // the shapes over the table's cells by their row and column, kept while the table lacks their place (a text edit of theirs taken back or done again finds them)
    private final java.util.Map<java.util.List<Integer>, ShapeObject> cells = new java.util.HashMap<java.util.List<Integer>, ShapeObject>();

    /** the table's cells a drag chose (first and last row, first and last column), which Merge cells merges; or null */
    public int[] chosen;

    /** chooses the table's cells from the one at slide point (x0, y0) to the one at (x1, y1), more than one; whether the drag starts on one of its cells, so that it does not pan the page */
    public boolean choose(double x0, double y0, double x1, double y1) {
        int[] a = place(x0, y0), b = place(x1, y1);
        chosen = a == null || b == null || a[0] == b[0] && a[1] == b[1] ? null
                : new int[] {Math.min(a[0], b[0]), Math.max(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[1], b[1])};
        return a != null;
    }

    /** the row and column of the table's cell at slide point (x, y), or null */
    private int[] place(double x, double y) {
        org.apache.poi.sl.usermodel.TableShape<?, ?> t = shape instanceof org.apache.poi.sl.usermodel.TableShape ? (org.apache.poi.sl.usermodel.TableShape<?, ?>) shape : null;
        for (int i = 0; t != null && i < t.getNumberOfRows(); i++) for (int j = 0; j < t.getNumberOfColumns(); j++) {
            if (t.getCell(i, j) != null && t.getCell(i, j).getAnchor().contains(x, y)) return new int[] {i, j};
        }
        return null;
    }

    /** the slide the shape is on */
    public emo.kernel.layout.ObjectContainer getContainer() {
        return slide;
    }

    /** the POI shape's id on its slide */
    public int getId() {
        return shape == null ? 0 : shape.getShapeId();
    }

    /** the POI shape */
    public org.apache.poi.sl.usermodel.Shape<?, ?> getSource() {
        return shape;
    }

    /** the colour of a solid paint, or null */
    public static java.awt.Color color(org.apache.poi.sl.usermodel.PaintStyle paint) {
        return paint instanceof org.apache.poi.sl.usermodel.PaintStyle.SolidPaint
                ? org.apache.poi.sl.draw.DrawPaint.applyColorTransform(((org.apache.poi.sl.usermodel.PaintStyle.SolidPaint) paint).getSolidColor()) : null;
    }

    @Override
    public boolean canEditText() {
        return shape instanceof org.apache.poi.sl.usermodel.TextShape;
    }

    /** the shape's place on the slide, in points, unturned */
    public java.awt.geom.Rectangle2D getAnchor() {
        return quarter(shape, shape.getAnchor());
    }

    /**
     * box r of shape s turned a quarter about its centre where s is a .ppt shape turned 45-135 or 225-315 degrees, else r:
     * the binary format stores such a shape's unturned box so turned (as POI's drawing reads it), both ways
     */
    public static java.awt.geom.Rectangle2D quarter(org.apache.poi.sl.usermodel.Shape<?, ?> s, java.awt.geom.Rectangle2D r) {
        double turn = s instanceof org.apache.poi.hslf.usermodel.HSLFSimpleShape ? ((org.apache.poi.hslf.usermodel.HSLFSimpleShape) s).getRotation() : 0;
        return ((int) ((turn % 360 + 360) % 360) + 45) / 90 % 2 == 0 ? r
                : new java.awt.geom.Rectangle2D.Double(r.getCenterX() - r.getHeight() / 2, r.getCenterY() - r.getWidth() / 2, r.getHeight(), r.getWidth());
    }

    /** whether s is a .ppt picture without a line style, which has no line (POI reports a white one for it) */
    public static boolean unlined(org.apache.poi.sl.usermodel.Shape<?, ?> s) {
        return s instanceof org.apache.poi.hslf.usermodel.HSLFPictureShape
                && ((org.apache.poi.hslf.usermodel.HSLFPictureShape) s).getEscherProperty(org.apache.poi.ddf.EscherPropertyTypes.LINESTYLE__NOLINEDRAWDASH, -1) == -1;
    }

    /** the shape's bounds on the slide, in points */
    @Override
    public com.android.a.a.ad getBounds(int a0) {
        java.awt.geom.Rectangle2D r = getAnchor();
        return new com.android.a.a.ad((int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight());
    }

    @Override
    public void paint(com.android.a.a.p g, double sx, double sy, com.android.a.a.d.n at, boolean a4, boolean a5, int a6, Object a7, boolean a8, Object a9) {
        // in the slide view the text being edited is shown by its editor, the shape's fill and line by the slide; the slide's pictures paint it
        Object editing = slide != null && slide.getPageModel().getPageConfig().isInteractive() && slide.getPageModel().getEditor() != null
                ? slide.getPageModel().getEditor().getNormalView().getSlideView().getEditObject() : null;
        boolean edited = this == editing;
        emo.commonkit.font.Canvas2 g2 = (emo.commonkit.font.Canvas2) g;
        android.graphics.Canvas c = g2.getCanvas();
        // PathShape and ShapeGroup paint within the clip they find
        boolean unclipped = g2.getClip() == null;
        android.graphics.Rect cb = c.getClipBounds();
        if (unclipped) g2.setClip(new com.android.a.a.ad(cb.left, cb.top, cb.width(), cb.height()));
        // a rotated shape turns about its centre, fill, line and text: in the graphics' transform, which the shape renderer's setTransform puts back
        java.awt.geom.Rectangle2D r0 = getAnchor();
        com.android.a.a.d.a level = g2.getTransform();
        g2.rotate(Math.toRadians(rotation()), (at == null ? 0 : at.a()) + r0.getCenterX() * sx, (at == null ? 0 : at.b()) + r0.getCenterY() * sy);
        if (shape instanceof org.apache.poi.sl.usermodel.SimpleShape) {
            paintShadow(g2, sx, sy, at);
            paintDepth(c, sx, sy, at);
        }
        if (shape instanceof org.apache.poi.sl.usermodel.GroupShape && !(shape instanceof org.apache.poi.sl.usermodel.TableShape)) {
            paintGroup(g2, sx, sy, at);
        } else if (shape instanceof org.apache.poi.sl.usermodel.SimpleShape) {
            // the fill through the shape renderer, the line as a stroked path
            emo.h.render.ShapeRenderer.getInstance().paintShape(g2, this, sx, sy, at, 0, false);
            if (outline().getLineColor() != null) {
                if (at != null) g2.translate(at.a(), at.b());
                outline().paint(g2, (float) sx);
                if (at != null) g2.translate(-at.a(), -at.b());
            }
        }
        if (unclipped) g2.setClip(null);
        java.awt.geom.Rectangle2D r = getAnchor();
        c.save();
        if (at != null) c.translate((float) at.a(), (float) at.b());
        c.scale((float) sx, (float) sy);
        c.translate((float) r.getX(), (float) r.getY());
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        float w = (float) r.getWidth(), h = (float) r.getHeight();
        if (shape instanceof org.apache.poi.sl.usermodel.PictureShape) {
            byte[] data = ((org.apache.poi.sl.usermodel.PictureShape<?, ?>) shape).getPictureData().getData();
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
            // a cropped picture shows the part of its image within its clipping (in thousandths of a percent)
            java.awt.Insets clip = ((org.apache.poi.sl.usermodel.PictureShape<?, ?>) shape).getClipping();
            if (b != null) c.drawBitmap(b, clip == null ? null : new android.graphics.Rect(b.getWidth() * clip.left / 100000, b.getHeight() * clip.top / 100000,
                    b.getWidth() - b.getWidth() * clip.right / 100000, b.getHeight() - b.getHeight() * clip.bottom / 100000), new android.graphics.RectF(0, 0, w, h), p);
        }
        if (shape instanceof org.apache.poi.sl.usermodel.TextShape && !edited) {
            // the text stands at the top, middle or bottom of the shape
            org.apache.poi.sl.usermodel.TextShape<?, ?> ts = (org.apache.poi.sl.usermodel.TextShape<?, ?>) shape;
            java.util.Set<Object> box = this instanceof emo.wp.funcs.wpshape.WPShapeModel.Shape ? ((emo.wp.funcs.wpshape.WPShapeModel.Shape) this).atLeast : null;
            org.apache.poi.sl.usermodel.VerticalAlignment va = ts.getVerticalAlignment();
            float free = va == org.apache.poi.sl.usermodel.VerticalAlignment.MIDDLE || va == org.apache.poi.sl.usermodel.VerticalAlignment.BOTTOM
                    ? h - paintText(null, ts, w, p, box) - (float) ts.getInsets().bottom : 0;
            c.translate(0, Math.max(0, va == org.apache.poi.sl.usermodel.VerticalAlignment.MIDDLE ? free / 2 : free));
            paintText(c, ts, w, p, box);
        }
        if (shape instanceof org.apache.poi.sl.usermodel.TableShape) {
            paintTable(c, (org.apache.poi.sl.usermodel.TableShape<?, ?>) shape, p, chosen, editing instanceof ShapeObject ? ((ShapeObject) editing).shape : null);
        }
        c.restore();
        // an empty title, subtitle or body placeholder of a slide shows its prompt only where the editor paints the slide for interaction
        emo.pg.model.PageModel model = slide == null ? null : slide.getPageModel();
        if (model != null && !edited && model.getPageConfig().isInteractive() && shape instanceof org.apache.poi.sl.usermodel.TextShape && PROMPTED.contains(((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape).getPlaceholder())
                && ((org.apache.poi.sl.usermodel.TextShape<?, ?>) shape).getText().isEmpty()) {
            PROMPT.paint(new emo.kernel.item.shape.TextObject2(this), emo.simpletext.caret.TextEditSupport.getInstance().getTextEditor(model.getTextModel(), 10).getDocument(),
                    w, h, 0, g2, (float) ((at == null ? 0 : at.a()) + r.getX() * sx), (float) ((at == null ? 0 : at.b()) + r.getY() * sy), (float) sx);
        }
        g2.setTransform(level);
    }

    private static final emo.kernel.engine.TextPainter PROMPT = new emo.pg.ptext.DefaultText();
    private static final java.util.List<org.apache.poi.sl.usermodel.Placeholder> PROMPTED = java.util.Arrays.asList(org.apache.poi.sl.usermodel.Placeholder.TITLE,
            org.apache.poi.sl.usermodel.Placeholder.CENTERED_TITLE, org.apache.poi.sl.usermodel.Placeholder.SUBTITLE, org.apache.poi.sl.usermodel.Placeholder.BODY,
            org.apache.poi.sl.usermodel.Placeholder.CONTENT);

    /**
     * the shape's outline in slide points as a path shape (the freeform's own path, the preset
     * geometry of its kind, else its rectangle), stroked in its line colour and width
     */
    private emo.shape.PathShape outline() {
        if (line == null) {
            java.awt.geom.Rectangle2D stored = shape.getAnchor(), r = quarter(shape, stored);
            // an auto shape's outline is drawn by the preset geometry of its kind (an oval, a line...) in its unturned place (paint turns it),
            // which POI's drawing reads as getAnchor does; a freeform's path, in its stored place, is scaled into that one
            java.awt.geom.Path2D.Double preset = new java.awt.geom.Path2D.Double();
            if (shape instanceof org.apache.poi.sl.usermodel.SimpleShape) for (org.apache.poi.sl.draw.geom.Outline o : new org.apache.poi.sl.draw.DrawSimpleShape((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape) {
                java.util.Collection<org.apache.poi.sl.draw.geom.Outline> outlines() { return computeOutlines(null); }
            }.outlines()) preset.append(o.getOutline(), false);
            java.awt.geom.AffineTransform unturn = new java.awt.geom.AffineTransform();
            if (r != stored) {
                unturn.translate(r.getCenterX(), r.getCenterY());
                unturn.scale(r.getWidth() / stored.getWidth(), r.getHeight() / stored.getHeight());
                unturn.translate(-r.getCenterX(), -r.getCenterY());
            }
            geometry = shape instanceof org.apache.poi.sl.usermodel.FreeformShape
                    ? unturn.createTransformedShape(((org.apache.poi.sl.usermodel.FreeformShape<?, ?>) shape).getPath()) : preset.getCurrentPoint() != null ? preset : r;
            java.awt.geom.PathIterator it = geometry.getPathIterator(null);
            java.io.ByteArrayOutputStream types = new java.io.ByteArrayOutputStream();
            float[] coords = new float[0], seg = new float[6];
            for (; !it.isDone(); it.next()) {
                int type = it.currentSegment(seg), n = type == 4 ? 0 : type == 3 ? 6 : type == 2 ? 4 : 2;
                // a level or upright .ppt freeform's path is NaN across (POI scales it by its zero height or width): it runs along its place's edge
                for (int k = 0; k < n; k++) if (Float.isNaN(seg[k])) seg[k] = (float) (k % 2 == 0 ? r.getX() : r.getY());
                types.write(type);
                coords = java.util.Arrays.copyOf(coords, coords.length + n);
                System.arraycopy(seg, 0, coords, coords.length - n, n);
            }
            org.apache.poi.sl.usermodel.StrokeStyle st = shape instanceof org.apache.poi.sl.usermodel.SimpleShape ? ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape).getStrokeStyle() : null;
            final java.awt.Color color = st == null || unlined(shape) ? null : color(st.getPaint());
            final float width = color == null ? 0 : (float) Math.max(1, st.getLineWidth());
            // a dashed line: its pattern in line widths
            final int[] dash = st == null || st.getLineDash() == null ? null : st.getLineDash().pattern;
            line = new emo.shape.PathShape(0) {
                @Override
                public com.android.a.a.f_2 getLineColor() {
                    return color == null ? null : new com.android.a.a.f_2(color.getRGB(), true);
                }

                @Override
                public com.android.a.a.ag getStroke() {
                    if (dash == null || dash.length < 2) return new com.android.a.a.d_2(width);
                    float[] on = new float[dash.length];
                    for (int i = 0; i < on.length; i++) on[i] = dash[i] * width;
                    return new com.android.a.a.d_2(width, 0, 0, 10, on, 0);
                }

                @Override
                public boolean isVisible() {
                    return true;
                }
            };
            line.setWindingRule((byte) it.getWindingRule());
            line.setPathData(emo.shape.PathShape.encodePath(types.toByteArray(), coords, false));
            line.setStroked(true);
        }
        return line;
    }

    /**
     * the POI shape s read again in this one's place (its slide's state put back by an undo): painted
     * anew, the shape over each cell of a table taking the cell in its row and column where s has one
     */
    public void setSource(org.apache.poi.sl.usermodel.Shape<?, ?> s) {
        if (s instanceof org.apache.poi.sl.usermodel.TableShape) {
            org.apache.poi.sl.usermodel.TableShape<?, ?> t = (org.apache.poi.sl.usermodel.TableShape<?, ?>) s;
            for (java.util.Map.Entry<java.util.List<Integer>, ShapeObject> e : cells.entrySet()) {
                org.apache.poi.sl.usermodel.TableCell<?, ?> c = t.getCell(e.getKey().get(0), e.getKey().get(1));
                if (c != null) e.getValue().setSource(c);
            }
        }
        shape = s;
        group = null;
        changed();
    }

    /** the POI shape was changed: its outline and fill are read again when next painted */
    public void changed() {
        line = null;
        attributes = null;
    }

    /** the shape's link (its POI hyperlink), or null */
    @Override
    public emo.bean.link.Hyperlink getHyperlink() {
        org.apache.poi.sl.usermodel.Hyperlink<?, ?> h = shape instanceof org.apache.poi.sl.usermodel.SimpleShape ? ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape).getHyperlink() : null;
        return h == null ? null : new emo.commonkit.link.HyperlinkInfo(h, shape.getSheet());
    }

    /** the outline the shape renderer fills */
    @Override
    public com.android.a.a.af getShape() {
        return outline().getPath();
    }

    /** the fill as the shape renderer reads it: on (-233) and solid (-214) with its colour and opacity */
    @Override
    public emo.doors.SheetAttributeSet getAttributes() {
        if (attributes == null) {
            attributes = new emo.doors.SheetAttributeSet();
            org.apache.poi.sl.usermodel.FillStyle fs = ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape).getFillStyle();
            java.awt.Color fill = fs == null ? null : color(fs.getPaint());
            if (fill != null) {
                attributes.setInt(0, 0, -233, 1);
                attributes.setInt(0, 0, -214, 1);
                attributes.setInt(0, 0, -232, 100 - fill.getAlpha() * 100 / 255);
                attributes.putObject(attributes.newBuilder(1), emo.chart.attr.FillAttributes.COLOR, new com.android.a.a.f_2(fill.getRGB() & 0xFFFFFF), 0);
                attributes.commit(0, 0, 0);
            }
        }
        return attributes;
    }

    @Override
    public emo.chart.style.ChartContext getContext() {
        return new emo.chart.style.ChartContext();
    }

    /** a group: its shapes painted through a ShapeGroup, placed from the group's inner space onto its place on the slide */
    private void paintGroup(emo.commonkit.font.Canvas2 g, double sx, double sy, com.android.a.a.d.n at) {
        final java.awt.geom.Rectangle2D r = shape.getAnchor();
        org.apache.poi.sl.usermodel.GroupShape<?, ?> gs = (org.apache.poi.sl.usermodel.GroupShape<?, ?>) shape;
        java.awt.geom.Rectangle2D in = gs.getInteriorAnchor();
        kx = sx * (in.getWidth() > 0 ? r.getWidth() / in.getWidth() : 1);
        ky = sy * (in.getHeight() > 0 ? r.getHeight() / in.getHeight() : 1);
        inner = new com.android.a.a.d.n.a(-in.getX() * kx, -in.getY() * ky);
        if (group == null) {
            group = new emo.shape.ShapeGroup(new emo.shape.GroupOwner() {
                @Override
                public emo.shape.Geometry getGeometry() {
                    return new emo.shape.Geometry() {
                        public float getWidth() {
                            return (float) r.getWidth();
                        }

                        public float getHeight() {
                            return (float) r.getHeight();
                        }
                    };
                }
            });
            java.util.List<? extends org.apache.poi.sl.usermodel.Shape<?, ?>> shapes = gs.getShapes();
            emo.shape.ChildShape[] children = new emo.shape.ChildShape[shapes.size()];
            for (int i = 0; i < children.length; i++) {
                final ShapeObject child = new ShapeObject(slide, shapes.get(i));
                children[i] = new emo.shape.ChildShape() {
                    @Override
                    public void draw(com.android.a.a.p g, float scale) {
                        child.paint(g, kx, ky, inner, false, false, -1, null, false, null);
                    }
                };
            }
            group.setChildren(children);
        }
        double x = (at == null ? 0 : at.a()) + r.getX() * sx, y = (at == null ? 0 : at.b()) + r.getY() * sy;
        g.translate(x, y);
        // the group's size, read from its geometry, is the area it paints
        group.getWidth();
        group.getHeight();
        group.paintContents(g, (float) sx, true);
        g.translate(-x, -y);
    }

    /**
     * the text in lines wrapped at the shape's width less its insets, each run in its own font (on canvas c, else only measured); a
     * paragraph's bullet character stands before its first line, its lines indented past it, and
     * its line spacing (a percent, or points when negative) spaces its lines; a .docx text box's paragraph (box: the box's at-least paragraphs, else null)
     * also its right and first-line (a hanging one negative) indents, its spacing before and after (points, negative) and its at-least line spacing, its sizes, indents and
     * spacing in points painted at the body's pixels a point (a slide's shape is painted in points); answers the height of the text
     */
    private static float paintText(android.graphics.Canvas c, org.apache.poi.sl.usermodel.TextShape<?, ?> ts, float w, android.graphics.Paint p, java.util.Set<Object> box) {
        org.apache.poi.sl.usermodel.Insets2D in = ts.getInsets();
        float y = (float) in.top;
        int number = 0;
        float pt = box == null ? 1 : emo.commonkit.CommonKitConfig._1PT;
        for (org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?> para : ts.getTextParagraphs()) {
            java.util.List<Object[]> line = new java.util.ArrayList<Object[]>();
            float x = 0, height = 0;
            java.util.List<? extends org.apache.poi.sl.usermodel.TextRun> runs = para.getTextRuns();
            org.apache.poi.sl.usermodel.TextParagraph.BulletStyle bs = para.getBulletStyle();
            // an empty paragraph shows no bullet
            int type = bulletType(para);
            number = type > 7 ? number + 1 : 0;
            String mark = type == 0 || runs.stream().allMatch(r -> r.getRawText().isEmpty()) ? "" : (type > 7 ? emo.wp.format.bullet.BulletHelper.mark(type, number) : bs.getBulletCharacter()) + " ";
            android.graphics.Paint mp = runPaint(runs.isEmpty() ? null : runs.get(0), pt);
            // the paragraph's left margin (its indent) moves its lines right
            float margin = para.getLeftMargin() == null ? 0 : para.getLeftMargin().floatValue() * pt;
            float right = box == null || para.getRightMargin() == null ? 0 : para.getRightMargin().floatValue() * pt;
            float bw = mp.measureText(mark), left = (float) in.left + margin + bw, width = (float) (w - in.left - in.right) - margin - bw - right;
            Double ls = para.getLineSpacing(), before = box == null ? null : para.getSpaceBefore(), after = box == null ? null : para.getSpaceAfter();
            boolean least = box != null && box.contains(((org.apache.poi.xslf.usermodel.XSLFTextParagraph) para).getXmlObject());
            if (ls != null && ls < 0) ls *= pt;
            if (box != null && para.getIndent() != null) x = para.getIndent().floatValue() * pt;
            if (before != null && before < 0) y -= before * pt;
            if (bw > 0) line.add(new Object[] {mark, mp, -bw});
            for (org.apache.poi.sl.usermodel.TextRun run : runs) {
                android.graphics.Paint rp = runPaint(run, pt);
                java.awt.Color highlight = run instanceof org.apache.poi.sl.usermodel.HighlightColorSupport ? color(((org.apache.poi.sl.usermodel.HighlightColorSupport) run).getHighlightColor()) : null;
                height = Math.max(height, rp.getTextSize());
                for (String word : run.getRawText().split("(?<=[ \n\u000b])")) {
                    // a line break ends the line
                    boolean br = word.endsWith("\n") || word.endsWith("\u000b");
                    if (br) word = word.substring(0, word.length() - 1);
                    float ww = rp.measureText(word);
                    if (x + ww > width && x > 0) {
                        y += step(height, ls, least);
                        drawLine(c, line, para, left, width, x, y);
                        x = 0;
                    }
                    line.add(new Object[] {word, rp, x, highlight});
                    x += ww;
                    if (br) {
                        y += step(height, ls, least);
                        drawLine(c, line, para, left, width, x, y);
                        x = 0;
                    }
                }
            }
            if (height == 0) height = runPaint(null, pt).getTextSize();
            y += step(height, ls, least);
            drawLine(c, line, para, left, width, x, y);
            if (after != null && after < 0) y -= after * pt;
        }
        return y;
    }

    /**
     * a table: each cell at its row's and column's place (a merged cell over the rows and columns it
     * spans, the cells it covers not), its fill, its sides in their colours and widths (a plain
     * frame when it has none) and its text, but the edited cell's (its editor shows it); the cells chosen (chosen, or null) shaded
     */
    private static void paintTable(android.graphics.Canvas c, org.apache.poi.sl.usermodel.TableShape<?, ?> t, android.graphics.Paint p, int[] chosen, Object edited) {
        android.graphics.Paint frame = new android.graphics.Paint();
        frame.setStyle(android.graphics.Paint.Style.STROKE);
        float y = 0;
        for (int i = 0; i < t.getNumberOfRows(); i++) {
            float x = 0;
            for (int j = 0; j < t.getNumberOfColumns(); j++) {
                org.apache.poi.sl.usermodel.TableCell<?, ?> cell = t.getCell(i, j);
                float w = 0, h = 0;
                for (int k = j; k < Math.min(t.getNumberOfColumns(), j + (cell == null ? 1 : Math.max(1, cell.getGridSpan()))); k++) w += (float) t.getColumnWidth(k);
                for (int k = i; k < Math.min(t.getNumberOfRows(), i + (cell == null ? 1 : Math.max(1, cell.getRowSpan()))); k++) h += (float) t.getRowHeight(k);
                if (cell != null && !cell.isMerged()) {
                    c.save();
                    c.translate(x, y);
                    java.awt.Color fill = cell.getFillStyle() == null ? null : color(cell.getFillStyle().getPaint());
                    p.setColor(fill == null ? 0 : fill.getRGB());
                    if (fill != null) c.drawRect(0, 0, w, h, p);
                    org.apache.poi.sl.usermodel.TableCell.BorderEdge[] edges = org.apache.poi.sl.usermodel.TableCell.BorderEdge.values();
                    boolean set = false;
                    for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : edges) set |= cell.getBorderStyle(e) != null && cell.getBorderStyle(e).getPaint() != null;
                    if (!set) c.drawRect(0, 0, w, h, frame);
                    for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : set ? edges : new org.apache.poi.sl.usermodel.TableCell.BorderEdge[0]) {
                        org.apache.poi.sl.usermodel.StrokeStyle side = cell.getBorderStyle(e);
                        java.awt.Color bc = side == null ? null : color(side.getPaint());
                        if (bc == null || side.getLineWidth() <= 0) continue;
                        android.graphics.Paint line = new android.graphics.Paint();
                        line.setColor(bc.getRGB());
                        line.setStrokeWidth((float) side.getLineWidth());
                        boolean across = e == org.apache.poi.sl.usermodel.TableCell.BorderEdge.top || e == org.apache.poi.sl.usermodel.TableCell.BorderEdge.bottom;
                        float at = e == org.apache.poi.sl.usermodel.TableCell.BorderEdge.bottom ? h : e == org.apache.poi.sl.usermodel.TableCell.BorderEdge.right ? w : 0;
                        if (across) c.drawLine(0, at, w, at, line);
                        else c.drawLine(at, 0, at, h, line);
                    }
                    if (cell != edited) paintText(c, cell, w, p, null);
                    p.setColor(0x404472C4);
                    if (chosen != null && i >= chosen[0] && i <= chosen[1] && j >= chosen[2] && j <= chosen[3]) c.drawRect(0, 0, w, h, p);
                    c.restore();
                }
                x += (float) t.getColumnWidth(j);
            }
            y += (float) t.getRowHeight(i);
        }
    }

    /** the height of a line of text height at line spacing ls (a percent, points when negative: at least those when least, else exactly; else single) */
    private static float step(float height, Double ls, boolean least) {
        return ls == null ? height * 1.2f : ls < 0 ? Math.max(least ? height * 1.2f : 0, (float) -ls) : height * 1.2f * ls.floatValue() / 100;
    }

    private static void drawLine(android.graphics.Canvas c, java.util.List<Object[]> line, org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?> para, float left, float width, float used, float y) {
        org.apache.poi.sl.usermodel.TextParagraph.TextAlign a = para.getTextAlign();
        float dx = a == org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER ? (width - used) / 2 : a == org.apache.poi.sl.usermodel.TextParagraph.TextAlign.RIGHT ? width - used : 0;
        // distributed: the words of each line spread over its whole width, the bullet left where it stands
        int words = 0;
        for (Object[] w : line) if ((Float) w[2] >= 0) words++;
        float gap = a == org.apache.poi.sl.usermodel.TextParagraph.TextAlign.DIST && words > 1 ? (width - used) / (words - 1) : 0;
        int i = 0;
        for (Object[] w : line) {
            android.graphics.Paint rp = (android.graphics.Paint) w[1];
            float at = left + dx + (Float) w[2] + ((Float) w[2] >= 0 ? gap * i++ : 0);
            // a highlighted word on its highlight colour
            if (c != null && w.length > 3 && w[3] != null) {
                android.graphics.Paint hp = new android.graphics.Paint();
                hp.setColor(((java.awt.Color) w[3]).getRGB());
                c.drawRect(at, y - rp.getTextSize(), at + rp.measureText((String) w[0]), y, hp);
            }
            // without a canvas the text is only measured
            if (c != null) c.drawText((String) w[0], at, y - rp.getTextSize() * 0.25f, rp);
        }
        line.clear();
    }

    /** the paint of a run: its size (18 pt when it has none) at pt a point, style and colour (black when none) */
    private static android.graphics.Paint runPaint(org.apache.poi.sl.usermodel.TextRun run, float pt) {
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        Double size = run == null ? null : run.getFontSize();
        p.setTextSize((size == null ? 18 : size.floatValue()) * pt);
        if (run == null) return p;
        int style = (run.isBold() ? android.graphics.Typeface.BOLD : 0) | (run.isItalic() ? android.graphics.Typeface.ITALIC : 0);
        p.setTypeface(android.graphics.Typeface.create(run.getFontFamily(), style));
        p.setUnderlineText(run.isUnderlined());
        p.setStrikeThruText(run.isStrikethrough());
        java.awt.Color color = color(run.getFontColor());
        p.setColor(color == null ? 0xFF000000 : color.getRGB());
        return p;
    }

    /** the attributes of run in the editor: its font, size and colour where it has them, its bold, italic, underline and strike */
    private static short[] attributes(emo.wp.model.AttributeSetter as, org.apache.poi.sl.usermodel.TextRun run) {
        emo.simpletext.model.AttributeSet2 a = new emo.simpletext.model.AttributeSet2();
        if (run.getFontFamily() != null) as.setFontName(a, run.getFontFamily());
        if (run.getFontSize() != null) as.setFontSize(a, run.getFontSize().floatValue());
        java.awt.Color color = color(run.getFontColor());
        if (color != null) as.setFontColor(a, new com.android.a.a.f_2(color.getRGB(), true));
        as.setBold(a, run.isBold());
        as.setItalic(a, run.isItalic());
        as.setUnderlineType(a, run.isUnderlined() ? 1 : 0);
        as.setStrike(a, run.isStrikethrough());
        return a.getAttributes(null);
    }

    /** puts the shape's text into the empty text document doc: its paragraphs with their runs */
    public void readText(emo.core.text.model.Document doc) {
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) doc.getAttributeStyleManager();
        // a cell of no paragraph (as a column's Insert or POI's new table makes it) gets an empty one, as its edit's end writes anyway, but with no size of its own (POI's ends at 11 pt)
        if (((org.apache.poi.sl.usermodel.TextShape<?, ?>) shape).getTextParagraphs().isEmpty() && shape instanceof org.apache.poi.xslf.usermodel.XSLFTextShape) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph p = ((org.apache.poi.xslf.usermodel.XSLFTextShape) shape).addNewTextParagraph().getXmlObject();
            if (p.isSetEndParaRPr()) p.unsetEndParaRPr();
        }
        for (org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?> para : ((org.apache.poi.sl.usermodel.TextShape<?, ?>) shape).getTextParagraphs()) {
            short[] last = null;
            for (org.apache.poi.sl.usermodel.TextRun run : para.getTextRuns()) {
                last = attributes(as, run);
                // (a .ppt run's text ends its paragraph with a '\r', which is the paragraph end put in below)
                doc.insertString(doc.getLength(0) - 1, run.getRawText().replace("\r", "").replace('\n', '\u000b'), last, null);
            }
            // a paragraph of no run: the text typed in it takes its end's look, else a run's there as POI gives it (18 pt where none), which it is painted and saved in
            if (last == null && para instanceof org.apache.poi.xslf.usermodel.XSLFTextParagraph) {
                org.apache.poi.xslf.usermodel.XSLFTextParagraph xp = (org.apache.poi.xslf.usermodel.XSLFTextParagraph) para;
                org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties end = xp.getXmlObject().getEndParaRPr();
                org.apache.poi.xslf.usermodel.XSLFTextRun probe = xp.addNewTextRun();
                if (end != null) probe.getRPr(true).set(end);
                if (probe.getFontSize() == null) probe.setFontSize(18.0);
                last = attributes(as, probe);
                xp.removeTextRun(probe);
            }
            emo.simpletext.model.AttributeSet2 pa = new emo.simpletext.model.AttributeSet2();
            as.setParaAlignType(pa, ALIGNS.indexOf(para.getTextAlign()) / 2);
            // a numbering, or a bullet by its character (another character as the first), the left margin as the indent, the line spacing as a multiple or, negative, in points
            as.setBNIndex(pa, bulletType(para));
            // its level, its bullet's character and its indent as its first line's from the left margin (a .ppt's is its bullet's place in the box)
            as.setBNLevel(pa, (byte) para.getIndentLevel());
            String mark = para.getBulletStyle() == null ? null : para.getBulletStyle().getBulletCharacter();
            if (mark != null && !mark.isEmpty()) as.setBNChar(pa, mark.charAt(0));
            Double lead = para.getIndent();
            if (lead != null) as.setParaSpecialIndentValue(pa, (float) (para instanceof org.apache.poi.hslf.usermodel.HSLFTextParagraph && para.getLeftMargin() != null ? lead - para.getLeftMargin() : lead));
            if (para.getLeftMargin() != null) as.setParaLeftIndent(pa, para.getLeftMargin().floatValue());
            Double ls = para.getLineSpacing();
            if (ls != null) {
                as.setParaLineSpaceType(pa, ls < 0 ? 1 : 0);
                as.setParaLineSpaceValue(pa, (float) (ls < 0 ? -ls : ls / 100));
            }
            doc.insertString(doc.getLength(0) - 1, "\n", last, pa.getAttributes(null));
        }
        // the last paragraph read ends with the document's own last paragraph end, its run's attributes too
        int end = doc.getLength(0) - 1;
        if (end > 0) {
            doc.setAttributes(end, end + 1, doc.getLeaf(end - 1).getAttributes().getAttributes(null), doc.getParagraph(end - 1).getAttributes().getAttributes(null));
            doc.remove(end - 1, 1);
        }
    }

    // the text's alignments in pairs by the editor's codes: 0 left, 1 centre, 2 right, 3 justified, 4 distributed
    private static final java.util.List<org.apache.poi.sl.usermodel.TextParagraph.TextAlign> ALIGNS = java.util.Arrays.asList(
            org.apache.poi.sl.usermodel.TextParagraph.TextAlign.LEFT, null, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER, null,
            org.apache.poi.sl.usermodel.TextParagraph.TextAlign.RIGHT, null, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.JUSTIFY,
            org.apache.poi.sl.usermodel.TextParagraph.TextAlign.JUSTIFY_LOW, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.DIST,
            org.apache.poi.sl.usermodel.TextParagraph.TextAlign.THAI_DIST);

    /** puts the paragraphs and runs of text document doc in place of the shape's text */
    public void writeText(emo.core.text.model.Document doc) {
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) doc.getAttributeStyleManager();
        org.apache.poi.sl.usermodel.TextShape<?, ?> ts = (org.apache.poi.sl.usermodel.TextShape<?, ?>) shape;
        org.apache.poi.sl.usermodel.TextRun blank = ts.setText("");
        boolean first = true;
        java.util.List<org.apache.poi.sl.usermodel.AutoNumberingScheme> numbers = new java.util.ArrayList<org.apache.poi.sl.usermodel.AutoNumberingScheme>();
        for (emo.core.text.model.Paragraph p : doc.getParagraphs()) {
            // the shape's first run takes the place of the empty one setText leaves
            boolean start = !first, fresh = first;
            first = false;
            for (emo.core.text.model.Paragraph l : doc.getLeaves(p)) {
                String[] pieces = doc.getTextString(l.getStartOffset(doc), l.getLength(doc)).replace("\n", "").split("\u000b", -1);
                // each piece after a line break is a run of its own with the leaf's attributes
                for (int i = 0; i < pieces.length; i++) {
                    String text = (i > 0 ? "\u000b" : "") + pieces[i];
                    // an empty .ppt paragraph before another is its end '\r' (POI puts the text appended after an empty one in it)
                    if (p.getLength(doc) == 1 && p.getEndOffset(doc) < doc.getLength(0) && shape instanceof org.apache.poi.hslf.usermodel.HSLFTextShape) text = "\r";
                    if (text.length() == 0) continue;
                    org.apache.poi.sl.usermodel.TextRun r = fresh ? ts.setText(text) : ts.appendText(text, start);
                    start = fresh = false;
                    emo.simpletext.model.AttributeSet2 a = l.getAttributes();
                    r.setBold(as.isBold(a));
                    r.setItalic(as.isItalic(a));
                    r.setUnderlined(as.getUnderlineType(a) != 0);
                    r.setStrikethrough(as.isStrike(a));
                    if (as.getFontSize(a) > 0) r.setFontSize((double) as.getFontSize(a));
                    if (as.getFontName(a) != null) r.setFontFamily(as.getFontName(a));
                    if (as.getFontColor(a) != null) r.setFontColor(new java.awt.Color(as.getFontColor(a).getRGB(), true));
                }
            }
            if (start) ts.appendText("", true);
            java.util.List<? extends org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?>> paras = ts.getTextParagraphs();
            org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?> para = paras.get(paras.size() - 1);
            para.setTextAlign(ALIGNS.get(2 * as.getParaAlignType(p.getAttributes())));
            // the level first (a .ppt's margins and bullet are its level's where the box or master has them)
            if (as.getBNLevel(p.getAttributes()) != para.getIndentLevel()) para.setIndentLevel(as.getBNLevel(p.getAttributes()));
            int bullet = as.getBNIndex(p.getAttributes());
            numbers.add(bullet > 7 && bullet - 8 < NUMBERINGS.size() ? NUMBERINGS.get(bullet - 8) : null);
            // a bullet in the character it was read in while it is of its type (a character not among BulletHelper's is of the first), else in its type's
            char mark = as.getBNChar(p.getAttributes());
            if (bullet > 0 && bullet <= 6 && (mark == 0 || Math.max(1, emo.wp.format.bullet.BulletHelper.BULLETS.indexOf(mark) + 1) != bullet)) mark = emo.wp.format.bullet.BulletHelper.BULLETS.charAt(bullet - 1);
            String now = para.getBulletStyle() == null ? null : para.getBulletStyle().getBulletCharacter();
            // written where it differs from the bullet the paragraph takes from its placeholder or the paragraph before, so an inherited one keeps its character
            if (bullet != bulletType(para) || bullet > 0 && bullet <= 6 && !String.valueOf(mark).equals(now)) {
                if (bullet > 0 && bullet <= 6) para.setBulletStyle(mark);
                else if (numbers.get(numbers.size() - 1) != null && para instanceof org.apache.poi.xslf.usermodel.XSLFTextParagraph) {
                    ((org.apache.poi.xslf.usermodel.XSLFTextParagraph) para).setBulletAutoNumber(NUMBERINGS.get(bullet - 8), 1);
                } else if (numbers.get(numbers.size() - 1) != null && para instanceof org.apache.poi.hslf.usermodel.HSLFTextParagraph) {
                    ((org.apache.poi.hslf.usermodel.HSLFTextParagraph) para).setBullet(true);
                } else para.setBulletStyle();
            }
            float indent = as.getParaLeftIndent(p.getAttributes());
            if (indent != 0 || para.getLeftMargin() != null && para.getLeftMargin() != 0) para.setLeftMargin((double) indent);
            // the first line's indent from the margin: a .ppt's as its bullet's place in the box
            float lead = as.getParaSpecialIndentValue(p.getAttributes());
            double at = para instanceof org.apache.poi.hslf.usermodel.HSLFTextParagraph ? indent + lead : lead;
            if (lead != 0 || para.getIndent() != null && para.getIndent() != at) para.setIndent(at);
            float ls = as.getParaLineSpaceValue(p.getAttributes());
            if (as.getParaLineSpaceType(p.getAttributes()) != 0) para.setLineSpacing(-(double) ls);
            else if (ls != 1) para.setLineSpacing(ls * 100.0);
        }
        // a first paragraph given no text keeps no run (setText's has no size), so that text typed in it again takes its end's size as when read
        if (blank instanceof org.apache.poi.xslf.usermodel.XSLFTextRun && ((org.apache.poi.xslf.usermodel.XSLFTextRun) blank).getParagraph().getTextRuns().contains(blank)) {
            ((org.apache.poi.xslf.usermodel.XSLFTextRun) blank).getParagraph().removeTextRun((org.apache.poi.xslf.usermodel.XSLFTextRun) blank);
        }
        if (shape instanceof org.apache.poi.hslf.usermodel.HSLFTextShape) number((org.apache.poi.hslf.usermodel.HSLFTextShape) shape, numbers);
    }

    /**
     * a .ppt shape's numberings, a paragraph's each (null for none), as the file keeps them: in the
     * StyleTextProp9Atom of the "___PPT9" tag of the shape's client data, in place of the tags of its old text
     */
    private static void number(org.apache.poi.hslf.usermodel.HSLFTextShape s, java.util.List<org.apache.poi.sl.usermodel.AutoNumberingScheme> numbers) {
        org.apache.poi.hslf.record.HSLFEscherClientDataRecord data = s.getSpContainer().getChildById(org.apache.poi.ddf.EscherClientDataRecord.RECORD_ID);
        if (data != null) data.getHSLFChildRecords().removeIf(r -> r.getRecordType() == 5000);
        org.apache.poi.hslf.record.StyleTextProp9Atom atom = null;
        if (numbers.stream().anyMatch(java.util.Objects::nonNull)) {
            if (data == null) {
                data = new org.apache.poi.hslf.record.HSLFEscherClientDataRecord();
                data.setOptions((short) 15);
                data.setRecordId(org.apache.poi.ddf.EscherClientDataRecord.RECORD_ID);
                s.getSpContainer().addChildBefore(data, org.apache.poi.ddf.EscherTextboxRecord.RECORD_ID);
            }
            // a title's RoundTripHFPlaceholder12 atom, which POI writes a byte long under a header of eight (so that the tags after it are read into it), again at its true length
            for (org.apache.poi.hslf.record.Record r : new java.util.ArrayList<org.apache.poi.hslf.record.Record>(data.getHSLFChildRecords())) {
                if (!(r instanceof org.apache.poi.hslf.record.RoundTripHFPlaceholder12)) continue;
                data.removeChild(r.getClass());
                data.addChild(org.apache.poi.hslf.record.Record.buildRecordAtOffset(record(0, (int) r.getRecordType(), new byte[] {(byte) ((org.apache.poi.hslf.record.RoundTripHFPlaceholder12) r).getPlaceholderId()}), 0));
            }
            // each paragraph's TextPFException9 (a numbering: its flag, its scheme from 1), then an empty TextCFException9 and TextSIException
            java.io.ByteArrayOutputStream pf = new java.io.ByteArrayOutputStream();
            for (org.apache.poi.sl.usermodel.AutoNumberingScheme n : numbers) {
                pf.write(new byte[] {0, 0, 0, (byte) (n == null ? 0 : 3)}, 0, 4);
                if (n != null) pf.write(new byte[] {1, 0, (byte) n.nativeId, 0, 1, 0}, 0, 6);
                pf.write(new byte[8], 0, 8);
            }
            org.apache.poi.hslf.record.Record tags = org.apache.poi.hslf.record.Record.buildRecordAtOffset(record(15, 5000, record(15, 5002,
                    record(0, 4026, "___PPT9".getBytes(java.nio.charset.StandardCharsets.UTF_16LE)), record(0, 5003, record(0, 4012, pf.toByteArray())))), 0);
            data.addChild(tags);
            atom = (org.apache.poi.hslf.record.StyleTextProp9Atom) ((org.apache.poi.hslf.record.RecordContainer) tags.getChildRecords()[0].getChildRecords()[1]).findFirstOfType(4012);
        }
        for (org.apache.poi.hslf.usermodel.HSLFTextParagraph p : s.getTextParagraphs()) p.setStyleTextProp9Atom(atom);
        // and its text box's, which POI gives a placeholder's paragraphs (kept with the slide's text) again when it reads them anew
        for (org.apache.poi.hslf.record.EscherTextboxWrapper w : s.getSheet().getPPDrawing().getTextboxWrappers()) {
            if (w.getEscherRecord() == s.getSpContainer().getChildById(org.apache.poi.ddf.EscherTextboxRecord.RECORD_ID)) w.setStyleTextProp9Atom(atom);
        }
    }

    /** a .ppt record of the type and options (version and instance), its header and its body */
    private static byte[] record(int options, int type, byte[]... body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int length = 0;
        for (byte[] b : body) length += b.length;
        byte[] header = new byte[8];
        org.apache.poi.util.LittleEndian.putShort(header, 0, (short) options);
        org.apache.poi.util.LittleEndian.putShort(header, 2, (short) type);
        org.apache.poi.util.LittleEndian.putInt(header, 4, length);
        out.write(header, 0, 8);
        for (byte[] b : body) out.write(b, 0, b.length);
        return out.toByteArray();
    }

    public boolean canDrawAsImage() {
        return false;
    }

    public int getAnchorState() {
        return 0;
    }

    public Object getEndAnchor() {
        return null;
    }

    public int getLayoutType() {
        return 0;
    }

    public int getMasterShowMode() {
        return 0;
    }

    public com.android.a.a.af getOutline() {
        return getShape();
    }

    public emo.pg.model.slide.Slide getOwnerSlide() {
        return null;
    }

    public Object getShape(int a0) {
        return null;
    }

    public int getShapeType() {
        return 0;
    }

    public Object getStartAnchor() {
        return null;
    }

    public int getVisibility() {
        return 0;
    }

    public boolean isHiddenOnSlide() {
        return false;
    }

    public void paint(Object a0, double a1, double a2, Object a3, boolean a4, boolean a5, int a6, int a7, boolean a8) {
    }

    public void setRemoved(boolean v) {
        removed = v;
    }

    /** Stand-in: whether the placeholder holds date, footer or slide number fields. */
    public boolean hasFields() {
        return false;
    }

    /** the shape's rotation in degrees (none for a table) */
    public double rotation() {
        return shape instanceof org.apache.poi.sl.usermodel.TableShape || !(shape instanceof org.apache.poi.sl.usermodel.PlaceableShape) ? 0 : ((org.apache.poi.sl.usermodel.PlaceableShape<?, ?>) shape).getRotation();
    }

    /**
     * the shape's outer shadow (POI's, in a solid colour) painted through the EffectRenderer: the
     * shape's outline filled opaque is the source, whose outline the renderer tints in the shadow's
     * colour and moves by its distance along its angle
     */
    private void paintShadow(emo.commonkit.font.Canvas2 g, double sx, double sy, com.android.a.a.d.n at) {
        org.apache.poi.sl.usermodel.Shadow<?, ?> sh = ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape).getShadow();
        java.awt.Color color = sh == null ? null : color(sh.getFillStyle());
        java.awt.geom.Rectangle2D r = getAnchor();
        int w = (int) Math.ceil(r.getWidth() * sx), h = (int) Math.ceil(r.getHeight() * sy);
        if (color == null || w < 1 || h < 1) return;
        emo.h.render.EffectBitmap source = new emo.h.render.EffectBitmap(w, h, 2);
        com.android.a.a.ad place = new com.android.a.a.ad((int) ((at == null ? 0 : at.a()) + r.getX() * sx), (int) ((at == null ? 0 : at.b()) + r.getY() * sy), w, h);
        source.setBoundsX(place.a);
        source.setBoundsY(place.b);
        source.setBoundsWidth(w);
        source.setBoundsHeight(h);
        android.graphics.Canvas sc = source.d();
        sc.scale((float) sx, (float) sy);
        sc.translate((float) -r.getX(), (float) -r.getY());
        sc.drawPath(path(), new android.graphics.Paint());
        emo.h.render.EffectRenderer renderer = new emo.h.render.EffectRenderer();
        renderer.setShadowGeometry(1, 0, new com.android.a.a.f_2(color.getRGB(), true), 0, 1, 1, 0, 0, 0, (float) sh.getAngle(), (float) (sh.getDistance() * sx));
        emo.h.render.EffectBitmap layer = renderer.renderShadowLayer(null, place, source, sx, sy, at, false, false, 0, 0, false);
        if (layer != null) g.getCanvas().drawBitmap(layer.c(), layer.getBoundsX() - layer.getPaddingX(), layer.getBoundsY() - layer.getPaddingY(), null);
    }

    /** the shape properties of a .pptx shape or picture (its fill, line, effects and 3-D), else null */
    public static org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties properties(org.apache.poi.sl.usermodel.Shape<?, ?> s) {
        org.apache.xmlbeans.XmlObject x = s instanceof org.apache.poi.xslf.usermodel.XSLFShape ? ((org.apache.poi.xslf.usermodel.XSLFShape) s).getXmlObject() : null;
        return x instanceof org.openxmlformats.schemas.presentationml.x2006.main.CTShape ? ((org.openxmlformats.schemas.presentationml.x2006.main.CTShape) x).getSpPr()
                : x instanceof org.openxmlformats.schemas.presentationml.x2006.main.CTPicture ? ((org.openxmlformats.schemas.presentationml.x2006.main.CTPicture) x).getSpPr() : null;
    }

    /** the depth of a shape's extrusion in EMUs: a .pptx shape's sp3d, a .ppt 3-D object's backward extrusion; 0 for none */
    public static int extrusion(org.apache.poi.sl.usermodel.Shape<?, ?> s) {
        org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = properties(s);
        if (sp != null) return sp.isSetSp3D() ? (int) sp.getSp3D().getExtrusionH() : 0;
        if (!(s instanceof org.apache.poi.hslf.usermodel.HSLFSimpleShape)) return 0;
        org.apache.poi.ddf.AbstractEscherOptRecord o = ((org.apache.poi.hslf.usermodel.HSLFSimpleShape) s).getEscherOptRecord();
        org.apache.poi.ddf.EscherSimpleProperty on = o.lookup(org.apache.poi.ddf.EscherPropertyTypes.THREED__LIGHTFACE), depth = o.lookup(org.apache.poi.ddf.EscherPropertyTypes.THREED__EXTRUDEBACKWARD);
        return on != null && (on.getPropertyValue() & 8) != 0 && depth != null ? depth.getPropertyValue() : 0;
    }

    /** a shape's extrusion (extrusion): its outline in a darker fill, a quarter of the depth below and to the right */
    private void paintDepth(android.graphics.Canvas c, double sx, double sy, com.android.a.a.d.n at) {
        org.apache.poi.sl.usermodel.FillStyle fs = ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) shape).getFillStyle();
        java.awt.Color fill = fs == null ? null : color(fs.getPaint());
        if (extrusion(shape) <= 0 || fill == null) return;
        double d = extrusion(shape) / 12700.0 / 4;
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        p.setColor(fill.darker().getRGB());
        c.save();
        c.translate((float) ((at == null ? 0 : at.a()) + d * sx), (float) ((at == null ? 0 : at.b()) + d * sy));
        c.scale((float) sx, (float) sy);
        c.drawPath(path(), p);
        c.restore();
    }

    /** the shape's outline as an Android path, in slide points */
    private android.graphics.Path path() {
        outline();
        android.graphics.Path path = new android.graphics.Path();
        float[] seg = new float[6];
        for (java.awt.geom.PathIterator it = geometry.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(seg);
            if (type == 0) path.moveTo(seg[0], seg[1]);
            else if (type == 1) path.lineTo(seg[0], seg[1]);
            else if (type == 2) path.quadTo(seg[0], seg[1], seg[2], seg[3]);
            else if (type == 3) path.cubicTo(seg[0], seg[1], seg[2], seg[3], seg[4], seg[5]);
            else path.close();
        }
        return path;
    }

    /** a picture's content, which tells the shape manager a picture is selected */
    @Override
    public emo.core.shape.ObjectContent getContent() {
        return shape instanceof org.apache.poi.sl.usermodel.PictureShape ? new emo.picture.PictureContent() : null;
    }

    /** a chart's object for a frame holding a chart, which tells the shape manager a chart is selected */
    @Override
    public Object getDataObject() {
        return shape instanceof org.apache.poi.xslf.usermodel.XSLFGraphicFrame && ((org.apache.poi.xslf.usermodel.XSLFGraphicFrame) shape).hasChart() ? new emo.chart.model.ChartObject(null, 0) : null;
    }

    /** a table, or a table's cell (the object of a cell's edit): the shape manager shows the table's tab for either */
    @Override
    public boolean isTable() {
        return shape instanceof org.apache.poi.sl.usermodel.TableShape || shape instanceof org.apache.poi.sl.usermodel.TableCell;
    }

    /** the shape's width in points, which the size dialog shows */
    @Override
    public Object getDisplayWidth() {
        return (float) getAnchor().getWidth();
    }

    /** the shape's height in points */
    @Override
    public Object getDisplayHeight() {
        return (float) getAnchor().getHeight();
    }

    /**
     * the bullet type of a paragraph: a numbering's place among BulletHelper's numberings from 8
     * (another numbering as the first), else 0 for none or its bullet character's place among
     * BulletHelper's bullets (another character as the first)
     */
    private static int bulletType(org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?> para) {
        org.apache.poi.sl.usermodel.AutoNumberingScheme n = para instanceof org.apache.poi.xslf.usermodel.XSLFTextParagraph
                ? ((org.apache.poi.xslf.usermodel.XSLFTextParagraph) para).getAutoNumberingScheme()
                : para instanceof org.apache.poi.hslf.usermodel.HSLFTextParagraph ? ((org.apache.poi.hslf.usermodel.HSLFTextParagraph) para).getAutoNumberingScheme() : null;
        if (n != null) return 8 + Math.max(0, NUMBERINGS.indexOf(n));
        org.apache.poi.sl.usermodel.TextParagraph.BulletStyle bs = para.getBulletStyle();
        return bs == null ? 0 : Math.max(1, emo.wp.format.bullet.BulletHelper.BULLETS.indexOf(String.valueOf(bs.getBulletCharacter())) + 1);
    }

    // the numberings of BulletHelper.NUMBERS (types 8 to 14) as the file writes them
    private static final java.util.List<org.apache.poi.sl.usermodel.AutoNumberingScheme> NUMBERINGS = java.util.Arrays.asList(
            org.apache.poi.sl.usermodel.AutoNumberingScheme.arabicPeriod, org.apache.poi.sl.usermodel.AutoNumberingScheme.arabicParenRight,
            org.apache.poi.sl.usermodel.AutoNumberingScheme.arabicParenBoth, org.apache.poi.sl.usermodel.AutoNumberingScheme.alphaLcPeriod,
            org.apache.poi.sl.usermodel.AutoNumberingScheme.alphaLcParenRight, org.apache.poi.sl.usermodel.AutoNumberingScheme.alphaUcPeriod,
            org.apache.poi.sl.usermodel.AutoNumberingScheme.romanUcPeriod);
}
