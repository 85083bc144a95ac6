package emo.wp.funcs.wpshape;

import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import emo.kit.shape.ShapeModel;
import emo.kernel.shape.ShapeObject;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;

/**
 * The engine's WPShapeMediator: the shapes of a text editor's document (its WPShapeModel), a new
 * shape or text box put in at the caret, the selected shape, and the text box being edited (the
 * text typed goes into it at its caret, a delete takes from there). Other members keep what they are given.
 */
public class WPShapeMediator extends emo.h.render.DocumentMediator {
    /** the document's shape model (none for other documents) */
    public ShapeModel getModel() {
        if (!(word.getDocument() instanceof emo.wp.model.WPDocument)) return null;
        WPShapeModel m = ((emo.wp.model.WPDocument) word.getDocument()).shapes;
        m.setMediator(this);
        return m;
    }
    /** the selected shape, and whether its text is being edited (a text box) */
    ShapeObject selected;
    boolean editing;

    /**
     * puts a new shape at the caret: a text box for type a 8, else a filled shape of the kind of the
     * shape list's code (a, b) (shapeKind); it stands on the caret's page at the caret's line, its '\b' in the text before
     * the caret, and is selected (a text box takes the text typed next)
     */
    @Override
    public void addNewShape(int a, int b, int c) {
        WPShapeModel m = (WPShapeModel) getModel();
        if (m == null || !(word.getUI().getRootView() instanceof emo.wp.embed.RootView)) return;
        emo.wp.embed.RootView root = (emo.wp.embed.RootView) word.getUI().getRootView();
        long at = word.getSelectionStart();
        emo.core.view.layout.Bounds caret = root.modelToView(at, false, (Object) null);
        boolean box = a == 8;
        float w = box ? 192 : 144, h = box ? 64 : 96;
        org.apache.poi.sl.usermodel.ShapeType kind = shapeKind(a, b);
        ShapeObject shape = m.create(kind, Math.min(caret.x - word.getPageX(), emo.wp.embed.RootView.PAGE_W - emo.wp.embed.RootView.LEFT - w),
                caret.y - root.getPageIndex(at) * (emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP), w, h,
                box ? java.awt.Color.WHITE : new java.awt.Color(0x4472C4), box ? java.awt.Color.BLACK : new java.awt.Color(0x2F528F));
        m.addObject(shape);
        final ShapeObject s = shape;
        WPShapeUtil.insertShapeLeafs(word, (emo.wp.model.WPDocument) word.getDocument(), at, new SolidObject[] {s});
        final short[] run = word.getDocument().getLeaf(at).getAttributes().getAttributes(null);
        // undone, the shape's '\b' leaves the text (and the shape its page); redone, it comes back
        word.record(new emo.doors.undo.EditAction() {
            long place = -1;
            @Override
            public void undo() {
                if (place < 0) word.getDocument().remove(place = getShapeOffset(s), 1);
                else word.getDocument().insertString(place, "\b", run, null);
                if (place >= 0 && getShapeOffset(s) >= 0) place = -1;
                deSelectAll();
            }
            @Override
            public void redo() { undo(); }
        });
        selectShape(shape, box);
    }

    /** the offset of shape a's '\b' in the text, or -1 when it is no longer there */
    public long getShapeOffset(SolidObject a) {
        return word.getDocument().getPosition(a.getPositionID());
    }

    /** selects the shape (not ink) or picture at unzoomed view point (x, y) (a selected text box to edit its text), or none */
    public void selectAt(float x, float y) {
        SolidObject[] all = getModel() == null ? new SolidObject[0] : getModel().getAllObjects(false);
        emo.wp.embed.RootView root = (emo.wp.embed.RootView) word.getUI().getRootView();
        for (int i = all.length - 1; i >= 0; i--) {
            long at = getShapeOffset(all[i]);
            com.android.a.a.ad r = all[i].getBounds(0);
            float top = at < 0 ? 0 : root.getPageIndex(at) * (emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP);
            if (at >= 0 && all[i] instanceof ShapeObject && r.f((int) (x - word.getPageX()), (int) (y - top))) {
                if (all[i] instanceof WPShapeModel.Picture) ((WPShapeModel.Picture) all[i]).at = at;
                selectShape((ShapeObject) all[i], all[i] == selected && ((ShapeObject) all[i]).getSource() instanceof org.apache.poi.xslf.usermodel.XSLFTextBox);
                return;
            }
        }
        ShapeObject picture = getModel() == null ? null : pictureAt(x, y);
        if (picture != null) selectShape(picture, false);
        else deSelectAll();
    }

    /**
     * selects shape a (none for null), to edit its text when edit; a change of the selection is
     * told to the model's listeners (the editor opens the shape's or picture's tab), and the format
     * pages read the shape's values
     */
    private void selectShape(ShapeObject a, boolean edit) {
        boolean change = a != selected;
        if (selected != null) selected.setSelected(false);
        selected = a;
        editing = edit;
        if (change) fireStateChangeEvent(emo.highlight.ShapeSelectionEvent.create(getView(), a == null ? null : new SolidObject[] {a}, true));
        if (a != null) a.setSelected(true);
        read();
        word.invalidate();
    }

    /** the picture run in line at unzoomed view point (x, y) (the shapes' anchors before it passed) as the selectable picture of the document's shape model, or null */
    private ShapeObject pictureAt(float x, float y) {
        emo.wp.embed.RootView root = (emo.wp.embed.RootView) word.getUI().getRootView();
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) word.getDocument().getAttributeStyleManager();
        long at = root.viewToModel(x, y, null, false);
        for (long i = Math.max(0, at - 1); getModel() != null && (i <= at || word.getDocument().getChar(i - 1) == '\b') && i < word.getDocument().getLength(0); i++) {
            emo.simpletext.model.AttributeSet2 r = word.getDocument().getLeaf(i).getAttributes();
            emo.core.view.layout.Bounds b = root.modelToView(i, false, (Object) null);
            WPShapeModel.Picture off = ((WPShapeModel) getModel()).getPicture(as.getPicture(r));
            if (as.getPicture(r) != 0 && (off == null || off.wrap == 0) && x >= b.x && x <= b.x + as.getPictureWidth(r) && y >= b.y && y <= b.y + b.height) {
                WPShapeModel.Picture p = ((WPShapeModel) getModel()).picture(as.getPicture(r), ((emo.wp.model.WPDocument) word.getDocument()).pictures.get(as.getPicture(r) - 1));
                p.poi().setAnchor(new java.awt.geom.Rectangle2D.Double(b.x - word.getPageX(), b.y + b.height * 0.8F - as.getPictureHeight(r), as.getPictureWidth(r), as.getPictureHeight(r)));
                p.at = i;
                return p;
            }
        }
        return null;
    }

    /** the values the format pages read back of the selected shape or picture: fill colour and transparency, line colour, width (points) and dash, shadow and 3-D */
    private void read() {
        emo.kernel.shape.ShapeManager m = emo.kernel.shape.ShapeManager.current;
        if (!(selected instanceof WPShapeModel.Shape) || m == null) return;
        WPShapeModel.Shape s = (WPShapeModel.Shape) selected;
        org.apache.poi.xslf.usermodel.XSLFSimpleShape ps = s.poi();
        java.awt.Color fill = ps.getFillColor(), line = ps.getLineColor();
        m.fillColor = fill == null ? 0x00FFFFFF : fill.getRGB() | 0xFF000000;
        m.fillAlpha = fill == null ? 0 : 100 - Math.round(fill.getAlpha() * 100 / 255F);
        m.lineColor = line == null ? 0x00FFFFFF : line.getRGB();
        m.lineWidth = line == null ? 0 : (float) (ps.getLineWidth() / emo.commonkit.CommonKitConfig._1PT);
        m.lineDash = Math.max(0, DASHES.indexOf(ps.getLineDash() == null ? org.apache.poi.sl.usermodel.StrokeStyle.LineDash.SOLID : ps.getLineDash()));
        m.lineStyle = s.shadow;
        m.positionX = s.depth;
    }

    /** the line dash of each line type value of the border pages (another as solid) */
    public static final java.util.List<org.apache.poi.sl.usermodel.StrokeStyle.LineDash> DASHES = java.util.Arrays.asList(org.apache.poi.sl.usermodel.StrokeStyle.LineDash.SOLID,
            org.apache.poi.sl.usermodel.StrokeStyle.LineDash.DOT, org.apache.poi.sl.usermodel.StrokeStyle.LineDash.DASH, org.apache.poi.sl.usermodel.StrokeStyle.LineDash.DASH_DOT,
            null, null, org.apache.poi.sl.usermodel.StrokeStyle.LineDash.LG_DASH);

    /**
     * changes the selected shape or picture by f: painted and laid out at once, the format pages
     * read its new values, and undone and redone with the text's edits
     */
    private void change(java.util.function.Consumer<WPShapeModel.Shape> f) {
        if (!(selected instanceof WPShapeModel.Shape)) return;
        final WPShapeModel.Shape s = (WPShapeModel.Shape) selected;
        final Object[] before = s.state();
        // an order change renumbers the other shapes' layers too
        final SolidObject[] all = getModel().getAllObjects(false);
        final int[] layers = layers(all, null);
        f.accept(s);
        final Object[] after = s.state();
        final int[] now = layers(all, null);
        changed(s);
        word.record(new emo.doors.undo.EditAction() {
            @Override
            public void undo() {
                layers(all, layers);
                s.state(before);
                changed(s);
            }

            @Override
            public void redo() {
                layers(all, now);
                s.state(after);
                changed(s);
            }
        });
    }

    /** the layers of shapes a, first set to z where z is given */
    private static int[] layers(SolidObject[] a, int[] z) {
        int[] r = new int[a.length];
        for (int i = 0; i < a.length; i++) if (a[i] instanceof WPShapeModel.Shape) r[i] = z == null ? ((WPShapeModel.Shape) a[i]).z : (((WPShapeModel.Shape) a[i]).z = z[i]);
        return r;
    }

    /** shape s was changed: its page is laid out and painted again */
    private void changed(ShapeObject s) {
        s.changed();
        if (s == selected) read();
        if (word.getUI().getRootView() instanceof emo.wp.embed.RootView) ((emo.wp.embed.RootView) word.getUI().getRootView()).resetLayout();
        word.invalidate();
    }

    /** the fill: colour c (ARGB; a clear one takes the fill away) and transparency t (percent), or the present one where null */
    private void fill(final Integer c, final Integer t) {
        change(s -> {
            java.awt.Color old = s.poi().getFillColor();
            int rgb = c != null ? c : old == null ? 0xFFFFFFFF : old.getRGB() | 0xFF000000;
            int clear = t != null ? t : old == null ? 0 : 100 - Math.round(old.getAlpha() * 100 / 255F);
            s.poi().setFillColor(rgb >>> 24 == 0 ? null : new java.awt.Color(rgb & 0xFFFFFF | Math.round((100 - clear) * 2.55F) << 24, true));
        });
    }

    @Override
    public void setShapeFillAlpha(int v) {
        super.setShapeFillAlpha(v);
        fill(null, v);
    }

    @Override
    public void setShapeFillColor(int v) {
        super.setShapeFillColor(v);
        fill(v, null);
    }

    @Override
    public void setShapeFillColorAndAlpha(int color, int alpha) {
        super.setShapeFillColorAndAlpha(color, alpha);
        fill(color, alpha);
    }

    /** the line's colour v (ARGB; a clear one takes the line away) */
    @Override
    public void setShapeLineColor(final int v) {
        super.setShapeLineColor(v);
        change(s -> s.poi().setLineColor(v >>> 24 == 0 ? null : new java.awt.Color(v, true)));
    }

    /** the line v points wide (a line where there is none) */
    @Override
    public void setShapeLineWidth(final float v) {
        super.setShapeLineWidth(v);
        change(s -> {
            if (s.poi().getLineColor() == null) s.poi().setLineColor(java.awt.Color.BLACK);
            s.poi().setLineWidth(v * emo.commonkit.CommonKitConfig._1PT);
        });
    }

    @Override
    public void setShapeLineDash(final int v) {
        super.setShapeLineDash(v);
        change(s -> s.poi().setLineDash(v >= 0 && v < DASHES.size() && DASHES.get(v) != null ? DASHES.get(v) : org.apache.poi.sl.usermodel.StrokeStyle.LineDash.SOLID));
    }

    @Override
    public void setShapeHasLine(final boolean v) {
        super.setShapeHasLine(v);
        change(s -> s.poi().setLineColor(v ? s.poi().getLineColor() == null ? java.awt.Color.BLACK : s.poi().getLineColor() : null));
    }

    @Override
    public void clearLine() {
        super.clearLine();
        change(s -> s.poi().setLineColor(null));
    }

    /** the shadow (the effect pages' value, 0 none) */
    @Override
    public void setLineStyle(final int style) {
        super.setLineStyle(style);
        change(s -> s.shadow = style);
    }

    /** the 3-D depth (the effect pages' value, 0 none) */
    @Override
    public void setX(final int x) {
        super.setX(x);
        change(s -> s.depth = x);
    }

    /** the width (width) or height of the selected shape or picture, v points; its place stays */
    @Override
    public void formatAutoShapeWidth_Height(final boolean width, final float v) {
        if (selected instanceof WPShapeModel.Picture) {
            WPShapeModel.Picture p = (WPShapeModel.Picture) selected;
            final emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) word.getDocument().getAttributeStyleManager();
            word.record(word.getDocument().change(p.at, p.at + 1, r -> {
                emo.simpletext.model.AttributeSet2 a = new emo.simpletext.model.AttributeSet2(r);
                as.setPicture(a, as.getPicture(a), width ? v * emo.commonkit.CommonKitConfig._1PT : as.getPictureWidth(a), width ? as.getPictureHeight(a) : v * emo.commonkit.CommonKitConfig._1PT);
                return a.getAttributes(null);
            }, null));
            emo.simpletext.model.AttributeSet2 a = word.getDocument().getLeaf(p.at).getAttributes();
            p.poi().setAnchor(new java.awt.geom.Rectangle2D.Double(p.getAnchor().getX(), p.getAnchor().getY(), as.getPictureWidth(a), as.getPictureHeight(a)));
            changed(p);
            return;
        }
        change(s -> {
            java.awt.geom.Rectangle2D r = s.getAnchor();
            s.poi().setAnchor(new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), width ? v * emo.commonkit.CommonKitConfig._1PT : r.getWidth(), width ? r.getHeight() : v * emo.commonkit.CommonKitConfig._1PT));
        });
    }

    /** the insets of the selected text box's text: top, bottom, left and right, in centimetres */
    @Override
    public void method_formatTextMargin(final float top, final float bottom, final float left, final float right) {
        change(s -> {
            if (!(s.poi() instanceof org.apache.poi.xslf.usermodel.XSLFTextShape)) return;
            org.apache.poi.xslf.usermodel.XSLFTextShape t = (org.apache.poi.xslf.usermodel.XSLFTextShape) s.poi();
            float k = (float) emo.util.unit.UnitUtil.toInternal(1) * emo.commonkit.CommonKitConfig._1PT;
            t.setInsets(new org.apache.poi.sl.usermodel.Insets2D(top * k, left * k, bottom * k, right * k));
        });
    }

    /** the margins method_formatTextMargin sets, of the selected text box; null when none is selected */
    public float[] getMargins() {
        if (!(selected instanceof WPShapeModel.Shape) || !(selected.getSource() instanceof org.apache.poi.xslf.usermodel.XSLFTextShape)) return null;
        org.apache.poi.sl.usermodel.Insets2D in = ((org.apache.poi.xslf.usermodel.XSLFTextShape) selected.getSource()).getInsets();
        double k = emo.util.unit.UnitUtil.toInternal(1) * emo.commonkit.CommonKitConfig._1PT;
        return new float[] {(float) (in.top / k), (float) (in.bottom / k), (float) (in.left / k), (float) (in.right / k)};
    }

    /** the text of the selected text box at the top (0), middle (1) or bottom (2) */
    public void method_formatTextAnchorType(final Object a) {
        final int v = (Integer) a;
        if (v < 0 || v > 2) return;
        change(s -> {
            if (s.poi() instanceof org.apache.poi.xslf.usermodel.XSLFTextShape) ((org.apache.poi.xslf.usermodel.XSLFTextShape) s.poi()).setVerticalAlignment(org.apache.poi.sl.usermodel.VerticalAlignment.values()[v]);
        });
    }

    /** the selected text box's paragraphs aligned: 0 left, 1 centred, 2 right, 3 justified, 4 distributed */
    public void alignText(final int a) {
        final org.apache.poi.sl.usermodel.TextParagraph.TextAlign[] aligns = {org.apache.poi.sl.usermodel.TextParagraph.TextAlign.LEFT, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER,
                org.apache.poi.sl.usermodel.TextParagraph.TextAlign.RIGHT, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.JUSTIFY, org.apache.poi.sl.usermodel.TextParagraph.TextAlign.DIST};
        if (a < 0 || a >= aligns.length) return;
        change(s -> {
            if (s.poi() instanceof org.apache.poi.xslf.usermodel.XSLFTextShape) for (org.apache.poi.xslf.usermodel.XSLFTextParagraph p : ((org.apache.poi.xslf.usermodel.XSLFTextShape) s.poi()).getTextParagraphs()) p.setTextAlign(aligns[a]);
        });
    }

    /** the selected shape's or picture's wrap type (ActionManager.setLayoutType's); a picture leaving the line stays where it stood on its page */
    public void setWrap(final int type) {
        change(s -> {
            if (s instanceof WPShapeModel.Picture && s.wrap == 0 && type != 0) {
                java.awt.geom.Rectangle2D r = s.getAnchor();
                int page = ((emo.wp.embed.RootView) word.getUI().getRootView()).getPageIndex(getShapeOffset(s));
                s.poi().setAnchor(new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY() - page * (emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP), r.getWidth(), r.getHeight()));
            }
            s.wrap = (byte) type;
        });
    }

    /**
     * the selected shape's layer: 1 one down, 2 one up, 3 to the bottom, 4 to the top (among the
     * shapes, their layers kept in order), 5 in front of the text, 6 behind it
     */
    public void setLayer(final int which) {
        if (which == 5 || which == 6) {
            setWrap(which == 5 ? 4 : 3);
            return;
        }
        change(s -> {
            java.util.List<SolidObject> all = new java.util.ArrayList<SolidObject>(java.util.Arrays.asList(getModel().getAllObjects(false)));
            int i = all.indexOf(s);
            all.remove(s);
            all.add(which == 1 ? Math.max(0, i - 1) : which == 2 ? Math.min(all.size(), i + 1) : which == 3 ? 0 : all.size(), s);
            for (int k = 0; k < all.size(); k++) if (all.get(k) instanceof WPShapeModel.Shape) ((WPShapeModel.Shape) all.get(k)).z = k;
        });
    }

    /**
     * in clip mode, a drag on the selected picture from (x0, y0) to (x, y) (unzoomed view points)
     * crops it from its edge nearest the drag's start, by as much of it as the drag goes in; the
     * rest keeps its scale; whether it cropped
     */
    public boolean crop(float x0, float y0, float x, float y) {
        if (!(selected instanceof WPShapeModel.Picture) || !getView().isPictureClip()) return false;
        final WPShapeModel.Picture p = (WPShapeModel.Picture) selected;
        java.awt.geom.Rectangle2D r = p.getAnchor();
        float px = x0 - word.getPageX();
        float py = p.wrap == 0 ? y0 : y0 - ((emo.wp.embed.RootView) word.getUI().getRootView()).getPageIndex(getShapeOffset(p)) * (emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP);
        double[] far = {px - r.getX(), py - r.getY(), r.getMaxX() - px, r.getMaxY() - py};
        int e = 0;
        for (int i = 1; i < 4; i++) if (Math.abs(far[i]) < Math.abs(far[e])) e = i;
        final int edge = e;
        final double f = Math.max(0, Math.min(0.9, (e == 0 ? x - x0 : e == 1 ? y - y0 : e == 2 ? x0 - x : y0 - y) / (e % 2 == 0 ? r.getWidth() : r.getHeight())));
        if (f == 0) return false;
        formatAutoShapeWidth_Height(edge % 2 == 0, (float) ((edge % 2 == 0 ? r.getWidth() : r.getHeight()) * (1 - f) / emo.commonkit.CommonKitConfig._1PT));
        change(s -> p.crop[edge] += (int) Math.round(f * (100000 - p.crop[edge] - p.crop[(edge + 2) % 4])));
        return true;
    }

    /** turns the selected shape or picture a quarter turn clockwise */
    public void rotateObject90Degree(SolidObject a) {
        change(s -> s.poi().setRotation((s.poi().getRotation() + 90) % 360));
    }

    /** the text of text box s, to hand to edited after a change of it (null for another shape) */
    public Object text(SolidObject s) { return s instanceof WPShapeModel.Shape ? ((WPShapeModel.Shape) s).text() : null; }

    /** text box s was changed from text before (text's): painted at once, undone and redone with the text's edits */
    public void edited(SolidObject s, final Object before) {
        if (before == null) return;
        final WPShapeModel.Shape box = (WPShapeModel.Shape) s;
        final Object after = box.text();
        changed(box);
        word.record(new emo.doors.undo.EditAction() {
            @Override
            public void undo() {
                box.text(before);
                changed(box);
            }

            @Override
            public void redo() {
                box.text(after);
                changed(box);
            }
        });
    }

    /**
     * text typed while a text box is edited goes into its text at the box's caret, its end: into
     * its last run, in that run's format, a new line starting a paragraph in that format (false when none is)
     */
    public boolean type(String text) {
        if (!editing) return false;
        Object before = text(selected);
        String[] lines = text.split("\r\n?|\n", -1);
        org.apache.poi.sl.usermodel.TextShape<?, ?> t = (org.apache.poi.sl.usermodel.TextShape<?, ?>) selected.getSource();
        java.util.List<? extends org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?>> paras = t.getTextParagraphs();
        java.util.List<? extends org.apache.poi.sl.usermodel.TextRun> runs = paras.isEmpty() ? java.util.Collections.emptyList() : paras.get(paras.size() - 1).getTextRuns();
        org.apache.poi.sl.usermodel.TextRun last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
        if (last == null || lines[0].contains("\u000b") || last.getRawText().equals("\n")) t.appendText(lines[0], false);
        else last.setText(last.getRawText() + lines[0]);
        // a paragraph started after an at-least one is at-least too (appendText copies its line spacing, not the rule kept beside it)
        java.util.Set<Object> atLeast = ((WPShapeModel.Shape) selected).atLeast;
        for (int i = 1; i < lines.length; i++) {
            boolean at = atLeast.contains(((org.apache.poi.xslf.usermodel.XSLFTextParagraph) paras.get(paras.size() - 1)).getXmlObject());
            t.appendText(lines[i], true);
            if (at) atLeast.add(((org.apache.poi.xslf.usermodel.XSLFTextParagraph) paras.get(paras.size() - 1)).getXmlObject());
        }
        edited(selected, before);
        return true;
    }

    /**
     * a delete while a text box is edited takes the character before the box's caret, its end, from
     * the run that holds it (the last paragraph's break when that paragraph is empty), the other
     * runs keeping their format; a delete while a shape or picture is selected takes it, its anchor
     * with it, as one edit (false when neither is)
     */
    public boolean delete() {
        if (!editing && selected != null) {
            long at = getShapeOffset(selected);
            deSelectAll();
            if (at >= 0) word.record(word.getDocument().remove(at, 1));
            return true;
        }
        if (!editing) return false;
        Object before = text(selected);
        org.apache.poi.sl.usermodel.TextShape<?, ?> t = (org.apache.poi.sl.usermodel.TextShape<?, ?>) selected.getSource();
        java.util.List<? extends org.apache.poi.sl.usermodel.TextParagraph<?, ?, ?>> paras = t.getTextParagraphs();
        for (int i = paras.size() - 1, k; i >= 0; i--) {
            java.util.List<? extends org.apache.poi.sl.usermodel.TextRun> runs = paras.get(i).getTextRuns();
            for (k = runs.size() - 1; k >= 0 && runs.get(k).getRawText().isEmpty(); k--) { }
            if (k >= 0) {
                String s = runs.get(k).getRawText();
                runs.get(k).setText(s.substring(0, s.length() - 1));
            } else if (i > 0 && t instanceof org.apache.poi.xslf.usermodel.XSLFTextShape) {
                ((org.apache.poi.xslf.usermodel.XSLFTextShape) t).removeTextParagraph((org.apache.poi.xslf.usermodel.XSLFTextParagraph) paras.get(i));
            } else continue;
            break;
        }
        edited(selected, before);
        return true;
    }

    @Override
    public void deSelectAll() { selectShape(null, false); }

    @Override
    public void deSelectAll(boolean a) { deSelectAll(); }

    @Override
    public SolidObject[] getSelectedObjectsAndComment(int a) { return selected == null ? null : new SolidObject[] {selected}; }
    public int getLayerIndex(int a) { return 0; }
    public void removeLayer(int a) { }
    public void addLayer(int a) { }
    /** the shape ids of the document, bottom layer first */
    public int[] getShapeLayers() { return new int[0]; }
    public Document getDocument() { return null; }
    private final EditorView word;
    /** the shape mediator of word editor word */
    public WPShapeMediator(EditorView word) { this.word = word; }
    public EditorView getWord() { return word; }
    /** the shape view of the mediator's own editor */
    public ViewContext getView() { return getView(word); }
    private final java.util.Map<EditorView, WPShapeView> views = new java.util.WeakHashMap<EditorView, WPShapeView>();
    /** the shape view of the mediator in editor a (made on first use) */
    public WPShapeView getView(EditorView a) {
        WPShapeView v = views.get(a);
        if (v == null) {
            v = new WPShapeView(a, this);
            views.put(a, v);
        }
        return v;
    }
    /** tells the model's listeners that the shape selection changed */
    public void fireStateChangeEvent(emo.highlight.ShapeSelectionEvent e) {
        if (getModel() != null) getModel().fireStateChangeEvent(e);
    }
    public void select(ShapeObject a, boolean b) { }
    public void synchronizeState(ShapeObject a) { }
    public boolean isMouseInEditor() { return false; }
    /** the document offset a new floating object is anchored at */
    public long getInsertObjectOffset1(SolidObject a) { return 0; }
    /** the selected shapes (word shapes are ShapeObjects) */
    public ShapeObject[] getSelectedObjects() {
        SolidObject[] s = super.getSelectedObjects();
        return s == null ? null : java.util.Arrays.copyOf(s, s.length, ShapeObject[].class);
    }
}
