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
    public Object getShapeLayers() { return null; }
    public Document getDocument() { return null; }
    public EditorView getWord() { return null; }
    public Object getView(EditorView a) { return null; }
    public void select(ShapeObject a, boolean b) { }
    public void synchronizeState(ShapeObject a) { }
    public boolean isMouseInEditor() { return false; }
    /** the document offset a new floating object is anchored at */
    public long getInsertObjectOffset1(SolidObject a) { return 0; }
}
