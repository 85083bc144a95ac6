package emo.wp.funcs.wpshape;

import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import emo.kit.shape.ShapeModel;
import emo.kernel.shape.ShapeObject;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;

/** Stand-in for the engine's WPShapeMediator. */
public class WPShapeMediator extends emo.h.render.DocumentMediator {
    public ShapeModel getModel() { return null; }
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
