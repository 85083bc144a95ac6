package emo.simpletext.caret;

import emo.core.shape.SolidObject;
import emo.core.text.view.ImageSource;
import emo.kernel.text.layout.LayoutRoot;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the engine's root container of an editor UI: holds the root view of each view mode (slot). */
public class RootContainer extends ImageSource {
    private final EditorView editor;

    public RootContainer(EditorView editor) { this.editor = editor; }

    /** the editor whose roots these are */
    public EditorView getEditor() { return editor; }
    private final Object[] roots = new Object[16];
    private int current = -1;
    private final List<SolidObject> shapeTexts = new ArrayList<SolidObject>();

    /** sets the root of a slot and makes it the current one */
    public void setRoot(byte slot, Object root) {
        roots[slot] = root;
        current = slot;
    }

    public LayoutRoot getRoot() {
        Object r = current < 0 ? null : roots[current];
        return r instanceof LayoutRoot ? (LayoutRoot) r : null;
    }

    /** the held root whose view type is type, or null */
    public LayoutRoot getRootByType(int type) {
        for (Object r : roots) {
            if (r instanceof LayoutRoot && ((LayoutRoot) r).getType() == type) {
                return (LayoutRoot) r;
            }
        }
        return null;
    }

    /** pages laid side by side: not in this stand-in */
    public boolean isHorizontalPageEdit() { return false; }

    public void addShapeText(SolidObject obj) {
        if (!shapeTexts.contains(obj)) {
            shapeTexts.add(obj);
        }
    }

    /** the root of the current slot */
    @Override
    public ImageSource getChildView() {
        Object r = current < 0 ? null : roots[current];
        return r instanceof ImageSource ? (ImageSource) r : null;
    }
}
