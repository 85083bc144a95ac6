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

    /** a new scratch slide, where a run of no size of its own takes the text's default, 12 pt as in the body (not the slide show's 18) */
    private static org.apache.poi.xslf.usermodel.XSLFSlide scratch() {
        org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow();
        show.getCTPresentation().getDefaultTextStyle().getLvl1PPr().getDefRPr().setSz(1200);
        return show.createSlide();
    }

    /** a new shape of kind at (x, y) of its page, w by h pixels: a text box (white, framed) or a filled shape */
    public emo.kernel.shape.ShapeObject create(org.apache.poi.sl.usermodel.ShapeType kind, double x, double y, double w, double h, java.awt.Color fill, java.awt.Color line) {
        if (slide == null) slide = scratch();
        boolean textBox = kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX;
        org.apache.poi.xslf.usermodel.XSLFAutoShape s = textBox ? slide.createTextBox() : slide.createAutoShape();
        if (!textBox) s.setShapeType(kind);
        s.setAnchor(new java.awt.geom.Rectangle2D.Double(x, y, w, h));
        s.setFillColor(fill);
        s.setLineColor(line);
        s.setLineWidth(1);
        return new Shape(s);
    }

    /**
     * a shape of a text document: its POI shape (place, size and line width in pixels, fill, line,
     * rotation, text anchor, insets and alignment), and what the document keeps beside it: its wrap
     * type (ActionManager.setLayoutType's: 0 in line with the text, 1 square, 3 behind the text, 4 in
     * front of it, 5 tight), its layer (higher over lower), its shadow and its 3-D (the effect
     * pages' values, 0 none)
     */
    public static class Shape extends emo.kernel.shape.ShapeObject {
        public byte wrap = 4;
        public int z, shadow, depth;
        /** the text box's paragraphs (their XML, and the copies its undone and redone edits keep) whose line spacing in points is a least, not exact */
        public final java.util.Set<Object> atLeast = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

        public Shape(org.apache.poi.xslf.usermodel.XSLFSimpleShape s) { super(null, s); }

        public org.apache.poi.xslf.usermodel.XSLFSimpleShape poi() { return (org.apache.poi.xslf.usermodel.XSLFSimpleShape) getSource(); }

        /** the width for the size dialog, in points */
        @Override
        public Object getDisplayWidth() { return (float) (getAnchor().getWidth() / emo.commonkit.CommonKitConfig._1PT); }

        /** the height for the size dialog, in points */
        @Override
        public Object getDisplayHeight() { return (float) (getAnchor().getHeight() / emo.commonkit.CommonKitConfig._1PT); }

        @Override
        public int getLayoutType() { return wrap; }

        @Override
        public void setLayoutType(byte v) { wrap = v; }

        @Override
        public int getRotation() { return (int) poi().getRotation(); }

        /** all that a format page changes: the shape's properties and text body, its paragraphs' alignment, wrap, layer, shadow and 3-D */
        Object[] state() {
            java.util.List<org.apache.poi.sl.usermodel.TextParagraph.TextAlign> aligns = new java.util.ArrayList<org.apache.poi.sl.usermodel.TextParagraph.TextAlign>();
            org.apache.poi.xslf.usermodel.XSLFTextShape t = poi() instanceof org.apache.poi.xslf.usermodel.XSLFTextShape ? (org.apache.poi.xslf.usermodel.XSLFTextShape) poi() : null;
            for (int i = 0; t != null && i < t.getTextParagraphs().size(); i++) aligns.add(t.getTextParagraphs().get(i).getTextAlign());
            org.apache.xmlbeans.XmlObject body = xml("p:txBody/a:bodyPr");
            return new Object[] {xml("p:spPr").copy(), body == null ? null : body.copy(), aligns, wrap, z, shadow, depth};
        }

        /** the element at path p (p: and a: prefixes) of the POI shape's XML, or null */
        org.apache.xmlbeans.XmlObject xml(String p) {
            org.apache.xmlbeans.XmlObject[] o = poi().getXmlObject().selectPath("declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' ./" + p);
            return o.length == 0 ? null : o[0];
        }

        /** puts back state a */
        void state(Object[] a) {
            xml("p:spPr").set((org.apache.xmlbeans.XmlObject) a[0]);
            org.apache.poi.xslf.usermodel.XSLFTextShape t = poi() instanceof org.apache.poi.xslf.usermodel.XSLFTextShape ? (org.apache.poi.xslf.usermodel.XSLFTextShape) poi() : null;
            if (a[1] != null && xml("p:txBody/a:bodyPr") != null) xml("p:txBody/a:bodyPr").set((org.apache.xmlbeans.XmlObject) a[1]);
            java.util.List<?> aligns = (java.util.List<?>) a[2];
            for (int i = 0; t != null && i < aligns.size() && i < t.getTextParagraphs().size(); i++) t.getTextParagraphs().get(i).setTextAlign((org.apache.poi.sl.usermodel.TextParagraph.TextAlign) aligns.get(i));
            wrap = (Byte) a[3];
            z = (Integer) a[4];
            shadow = (Integer) a[5];
            depth = (Integer) a[6];
            changed();
        }

        /** the shadow's offset of each effect page value (value, x, y in points) */
        public static final int[][] SHADOWS = {{1, 3, 3}, {4, 0, 3}, {5, -3, 3}, {6, 3, 0}, {7, -3, 0}, {19, 3, -3}, {20, -3, -3}};
        /** the direction of the 3-D depth of each effect page value (value, degrees) */
        public static final int[][] DEPTHS = {{1, 45}, {3, 90}, {14, 135}, {15, 180}, {18, 225}, {19, 270}, {20, 315}};

        /** the row of table t for value v, or null */
        public static int[] row(int[][] t, int v) {
            for (int[] r : t) if (r[0] == v) return r;
            return null;
        }

        /**
         * paints the shape turned by its rotation about its centre: its 3-D depth (its outline
         * repeated darker toward the depth's direction) and its shadow (through the EffectRenderer)
         * under it, turned here as ShapeObject turns the shape
         */
        @Override
        public void paint(com.android.a.a.p g, double sx, double sy, com.android.a.a.d.n at, boolean a4, boolean a5, int a6, Object a7, boolean a8, Object a9) {
            java.awt.geom.Rectangle2D r = getAnchor();
            android.graphics.Canvas c = ((emo.commonkit.font.Canvas2) g).getCanvas();
            c.save();
            c.rotate(getRotation(), (float) (r.getCenterX() * sx), (float) (r.getCenterY() * sy));
            android.graphics.Path outline = new android.graphics.Path();
            java.awt.geom.PathIterator it = new java.awt.geom.Area(((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) getSource()).getShapeType() == org.apache.poi.sl.usermodel.ShapeType.ELLIPSE
                    ? new java.awt.geom.Ellipse2D.Double(r.getX() * sx, r.getY() * sy, r.getWidth() * sx, r.getHeight() * sy) : new java.awt.geom.Rectangle2D.Double(r.getX() * sx, r.getY() * sy, r.getWidth() * sx, r.getHeight() * sy)).getPathIterator(null);
            for (float[] p = new float[6]; !it.isDone(); it.next()) {
                int type = it.currentSegment(p);
                if (type == 0) outline.moveTo(p[0], p[1]);
                else if (type == 1) outline.lineTo(p[0], p[1]);
                else if (type == 3) outline.cubicTo(p[0], p[1], p[2], p[3], p[4], p[5]);
                else if (type == 2) outline.quadTo(p[0], p[1], p[2], p[3]);
                else outline.close();
            }
            int[] d = row(DEPTHS, depth);
            android.graphics.Paint dark = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            java.awt.Color fill = poi().getFillColor();
            dark.setColor(fill == null ? 0xFF808080 : 0xFF000000 | (fill.getRGB() >> 1 & 0x7F7F7F));
            for (int i = 6; d != null && i > 0; i--) {
                c.save();
                c.translate((float) (i * Math.cos(Math.toRadians(d[1])) * sx), (float) (i * Math.sin(Math.toRadians(d[1])) * sy));
                c.drawPath(outline, dark);
                c.restore();
            }
            int[] sh = row(SHADOWS, shadow);
            if (sh != null) paintShadow(c, outline, (float) (sh[1] * emo.commonkit.CommonKitConfig._1PT * sx), (float) (sh[2] * emo.commonkit.CommonKitConfig._1PT * sy));
            c.restore();
            // the shape itself, turned by ShapeObject
            super.paint(g, sx, sy, at, a4, a5, a6, a7, a8, a9);
        }

        /** the shadow of outline, offset by (dx, dy): the EffectRenderer's shadow layer of the outline's picture, grey and half clear */
        static void paintShadow(android.graphics.Canvas c, android.graphics.Path outline, float dx, float dy) {
            android.graphics.RectF b = new android.graphics.RectF();
            outline.computeBounds(b, true);
            if (b.width() < 1 || b.height() < 1) return;
            emo.h.render.EffectBitmap in = new emo.h.render.EffectBitmap((int) Math.ceil(b.width()) + 2, (int) Math.ceil(b.height()) + 2, 2);
            in.setBoundsX((int) b.left);
            in.setBoundsY((int) b.top);
            in.setBoundsWidth((int) Math.ceil(b.width()));
            in.setBoundsHeight((int) Math.ceil(b.height()));
            in.setPaddingX(1);
            in.setPaddingY(1);
            android.graphics.Path local = new android.graphics.Path(outline);
            local.offset(1 - (int) b.left, 1 - (int) b.top);
            in.d().drawPath(local, new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG));
            emo.h.render.EffectRenderer e = new emo.h.render.EffectRenderer();
            e.setShadowGeometry(1, 0, new com.android.a.a.f_2(0x80808080, true), 0, 1, 1, 0, 0, 0, (float) Math.toDegrees(Math.atan2(dy, dx)), (float) Math.hypot(dx, dy));
            emo.h.render.EffectBitmap layer = e.renderShadowLayer(null, new com.android.a.a.ad((int) b.left, (int) b.top, in.getBoundsWidth(), in.getBoundsHeight()), in, 1, 1, null, false, false, 0, 0, false);
            if (layer != null) c.drawBitmap(layer.c(), layer.getBoundsX() - layer.getPaddingX(), layer.getBoundsY() - layer.getPaddingY(), null);
        }

        /** a text box's text: a copy of each of its paragraphs, an at-least paragraph's among atLeast (null for another shape) */
        Object text() {
            if (!(poi() instanceof org.apache.poi.xslf.usermodel.XSLFTextShape)) return null;
            java.util.List<org.apache.xmlbeans.XmlObject> paras = new java.util.ArrayList<org.apache.xmlbeans.XmlObject>();
            for (org.apache.poi.xslf.usermodel.XSLFTextParagraph p : ((org.apache.poi.xslf.usermodel.XSLFTextShape) poi()).getTextParagraphs()) {
                paras.add(p.getXmlObject().copy());
                // the copy of an at-least paragraph is one too, so the paragraph text(a) puts back keeps the rule
                if (atLeast.contains(p.getXmlObject())) atLeast.add(paras.get(paras.size() - 1));
            }
            return paras;
        }

        /** puts back text a: each paragraph with its properties (an at-least line spacing too), its runs and line breaks with theirs */
        void text(Object a) {
            org.apache.poi.xslf.usermodel.XSLFTextShape t = (org.apache.poi.xslf.usermodel.XSLFTextShape) poi();
            t.clearText();
            for (Object o : (java.util.List<?>) a) {
                org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph p = (org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph) o;
                org.apache.poi.xslf.usermodel.XSLFTextParagraph np = t.addNewTextParagraph();
                if (p.isSetPPr()) np.getXmlObject().setPPr(p.getPPr());
                if (p.isSetEndParaRPr()) np.getXmlObject().setEndParaRPr(p.getEndParaRPr());
                if (atLeast.contains(p)) atLeast.add(np.getXmlObject());
                for (org.apache.xmlbeans.XmlObject r : p.selectPath("./*")) {
                    boolean run = r instanceof org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun;
                    if (!run && !(r instanceof org.openxmlformats.schemas.drawingml.x2006.main.CTTextLineBreak)) continue;
                    org.apache.poi.xslf.usermodel.XSLFTextRun n = run ? np.addNewTextRun() : np.addLineBreak();
                    if (run) n.setText(((org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun) r).getT());
                    org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties pr = run ? ((org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun) r).getRPr()
                            : ((org.openxmlformats.schemas.drawingml.x2006.main.CTTextLineBreak) r).getRPr();
                    if (pr != null) n.getRPr(true).set(pr);
                }
            }
            changed();
        }
    }

    /**
     * a picture of the text (picture number of its run), selectable: its line, rotation, shadow and
     * crop (left, top, right and bottom, thousandths of a percent of the picture) kept here over a
     * POI picture shape, its size on its run; off the text's lines (its wrap not 0) its place on its page
     * there too, where it stands among the shapes
     */
    public static class Picture extends Shape {
        public final int number;
        public int[] crop = new int[4];
        /** the offset of its run where it was last selected */
        public long at;
        private static final emo.picture.PictureContent CONTENT = new emo.picture.PictureContent();

        Picture(org.apache.poi.xslf.usermodel.XSLFPictureShape s, int number) {
            super(s);
            this.number = number;
            wrap = 0;
            s.setLineColor(null);
        }

        @Override
        public emo.core.shape.ObjectContent getContent() { return CONTENT; }

        @Override
        Object[] state() {
            Object[] a = super.state();
            a = java.util.Arrays.copyOf(a, a.length + 1);
            a[a.length - 1] = crop.clone();
            return a;
        }

        @Override
        void state(Object[] a) {
            super.state(a);
            crop = ((int[]) a[a.length - 1]).clone();
        }

        /** paints bitmap b at dst: cropped, turned by its rotation about its centre, its shadow under it and its line round it */
        public void paint(android.graphics.Canvas c, android.graphics.Bitmap b, android.graphics.RectF dst) {
            c.save();
            c.rotate(getRotation(), dst.centerX(), dst.centerY());
            int[] sh = row(SHADOWS, shadow);
            android.graphics.Path frame = new android.graphics.Path();
            frame.addRect(dst, android.graphics.Path.Direction.CW);
            if (sh != null) paintShadow(c, frame, sh[1] * emo.commonkit.CommonKitConfig._1PT, sh[2] * emo.commonkit.CommonKitConfig._1PT);
            c.drawBitmap(b, new android.graphics.Rect(b.getWidth() * crop[0] / 100000, b.getHeight() * crop[1] / 100000, b.getWidth() * (100000 - crop[2]) / 100000,
                    b.getHeight() * (100000 - crop[3]) / 100000), dst, null);
            java.awt.Color line = poi().getLineColor();
            if (line != null) {
                android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                p.setStyle(android.graphics.Paint.Style.STROKE);
                p.setColor(line.getRGB());
                p.setStrokeWidth((float) poi().getLineWidth());
                org.apache.poi.sl.usermodel.StrokeStyle.LineDash d = poi().getLineDash();
                if (d != null && d.pattern != null) {
                    float[] on = new float[d.pattern.length];
                    for (int i = 0; i < on.length; i++) on[i] = d.pattern[i] * p.getStrokeWidth();
                    p.setPathEffect(new android.graphics.DashPathEffect(on, 0));
                }
                c.drawRect(dst, p);
            }
            c.restore();
        }
    }

    private final java.util.Map<Integer, Picture> pictures = new java.util.HashMap<Integer, Picture>();

    /** the selectable picture of picture number a of the text, of data (made on first use) */
    public Picture picture(int a, byte[] data) {
        Picture p = pictures.get(a);
        if (p == null) {
            if (slide == null) slide = scratch();
            pictures.put(a, p = new Picture(slide.createPicture(slide.getSlideShow().addPicture(data, data[0] == (byte) 0x89 ? org.apache.poi.sl.usermodel.PictureData.PictureType.PNG
                    : org.apache.poi.sl.usermodel.PictureData.PictureType.JPEG)), a));
        }
        return p;
    }

    /** the picture number a's format, or null when it has none */
    public Picture getPicture(int a) { return pictures.get(a); }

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
        // a new shape stands over the others
        if (a instanceof Shape) ((Shape) a).z = shapes.size();
        return null;
    }

    @Override
    public emo.core.shape.SolidObject[] getAllObjects(boolean a) {
        java.util.ArrayList<emo.core.shape.SolidObject> all = new java.util.ArrayList<emo.core.shape.SolidObject>(shapes);
        all.removeAll(java.util.Collections.singleton(null));
        // a picture off the text's lines stands among the shapes
        for (Picture p : pictures.values()) if (p.wrap != 0) all.add(p);
        // bottom layer first
        all.sort(java.util.Comparator.comparingInt(o -> o instanceof Shape ? ((Shape) o).z : 0));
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
