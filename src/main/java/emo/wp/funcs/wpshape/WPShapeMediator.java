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
 * text typed goes into it, a delete takes from it). Other members keep what they are given.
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

    /** selects the shape (not ink) at unzoomed view point (x, y) (a text box to edit its text), or none */
    public void selectAt(float x, float y) {
        SolidObject[] all = getModel() == null ? new SolidObject[0] : getModel().getAllObjects(false);
        emo.wp.embed.RootView root = (emo.wp.embed.RootView) word.getUI().getRootView();
        for (int i = all.length - 1; i >= 0; i--) {
            long at = getShapeOffset(all[i]);
            com.android.a.a.ad r = all[i].getBounds(0);
            float top = at < 0 ? 0 : root.getPageIndex(at) * (emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP);
            if (at >= 0 && all[i] instanceof ShapeObject && r.f((int) (x - word.getPageX()), (int) (y - top))) {
                selectShape((ShapeObject) all[i], ((ShapeObject) all[i]).getSource() instanceof org.apache.poi.xslf.usermodel.XSLFTextBox);
                return;
            }
        }
        deSelectAll();
    }

    private void selectShape(ShapeObject a, boolean edit) {
        if (selected != null) selected.setSelected(false);
        selected = a;
        editing = edit;
        if (a != null) a.setSelected(true);
        word.invalidate();
    }

    /** text typed while a text box is edited goes into its text (false when none is) */
    public boolean type(String text) {
        if (!editing) return false;
        org.apache.poi.sl.usermodel.TextShape<?, ?> t = (org.apache.poi.sl.usermodel.TextShape<?, ?>) selected.getSource();
        t.setText(t.getText() + text);
        word.invalidate();
        return true;
    }

    /** a delete while a text box is edited takes the last character of its text (false when none is) */
    public boolean delete() {
        if (!editing) return false;
        org.apache.poi.sl.usermodel.TextShape<?, ?> t = (org.apache.poi.sl.usermodel.TextShape<?, ?>) selected.getSource();
        if (!t.getText().isEmpty()) t.setText(t.getText().substring(0, t.getText().length() - 1));
        word.invalidate();
        return true;
    }

    @Override
    public void deSelectAll() { selectShape(null, false); }

    @Override
    public void deSelectAll(boolean a) { deSelectAll(); }

    @Override
    public SolidObject[] getSelectedObjectsAndComment(int a) { return selected == null ? null : new SolidObject[] {selected}; }
    public int getLayerIndex(int a) { return 0; }
    public void method_formatTextAnchorType(Object a) { }
    public void rotateObject90Degree(SolidObject a) { }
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
