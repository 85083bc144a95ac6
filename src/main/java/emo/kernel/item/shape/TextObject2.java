package emo.kernel.item.shape;

import emo.core.text.model.Document;
import emo.core.shape.SolidObject;
import emo.kernel.text.doc.TextRange;

/** Stand-in for the engine's TextObject2. */
public class TextObject2 extends emo.doors.DoorsObject {
    public TextRange getRange() { return null; }
    public byte getDefaultTextType() { return 0; }
    public int getEditorType() { return 0; }
    public Object getDirection() { return null; }
    public short[] getXYWrapType() { return null; }
    public SolidObject getSolidObject() { return null; }
    public boolean isRootNull() { return false; }
    public long getStartOffsetOfView(Document a) { return 0; }
    /** Inner margins in points: the usual text box defaults (0.1 inch sides, 0.05 inch top and bottom). */
    public float getMarginLeft() { return 7.2f; }
    public float getMarginTop() { return 3.6f; }
    public float getMarginRight() { return 7.2f; }
    public float getMarginBottom() { return 3.6f; }
    /** the offset the caret starts at in the object's text */
    public long getInitCaretPosition() { return getStartOffsetOfView(null); }
    public boolean isEditing() { return false; }
    public int getDoorsObjectType() { return 3670016; }
    /** Stand-in: no text is kept. */
    public String getTextString() { return null; }
    public int getAttributeIndex() { return sharedAttrIndex; }
}
