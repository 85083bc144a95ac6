package emo.kernel.item.shape;

import emo.core.text.model.Document;
import emo.core.shape.SolidObject;
import emo.kernel.text.doc.TextRange;

/** Stand-in for the engine's TextObject2. */
public class TextObject2 {
    public TextRange getRange() { return null; }
    public byte getDefaultTextType() { return 0; }
    public int getEditorType() { return 0; }
    public Object getDirection() { return null; }
    public short[] getXYWrapType() { return null; }
    public SolidObject getSolidObject() { return null; }
    public boolean isRootNull() { return false; }
    public long getStartOffsetOfView(Document a) { return 0; }
    public Object getMarginLeft() { return null; }
    public Object getMarginTop() { return null; }
    public Object getMarginRight() { return null; }
    public Object getMarginBottom() { return null; }
    public Object getInitCaretPosition() { return null; }
    public boolean isEditing() { return false; }
}
