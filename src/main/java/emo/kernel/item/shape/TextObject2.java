package emo.kernel.item.shape;

import emo.core.text.model.Document;
import emo.core.shape.SolidObject;
import emo.kernel.text.doc.TextRange;
import org.apache.poi.sl.usermodel.Placeholder;

/** Stand-in for the engine's TextObject2: the text of a shape; its default text type is real (by the shape's placeholder kind). */
public class TextObject2 extends emo.doors.DoorsObject {
    private SolidObject solid;
    public TextObject2() { }
    /** the text of shape solid */
    public TextObject2(SolidObject solid) { this.solid = solid; }
    public TextRange getRange() { return null; }
    /** the prompt an empty placeholder shows, by its kind: 0 title, 1 subtitle, 2 body text, 3 notes */
    public byte getDefaultTextType() {
        org.apache.poi.sl.usermodel.Shape<?, ?> s = solid instanceof emo.kernel.shape.ShapeObject ? ((emo.kernel.shape.ShapeObject) solid).getSource() : null;
        Placeholder p = s instanceof org.apache.poi.sl.usermodel.SimpleShape ? ((org.apache.poi.sl.usermodel.SimpleShape<?, ?>) s).getPlaceholder() : null;
        return (byte) (p == Placeholder.TITLE || p == Placeholder.CENTERED_TITLE ? 0 : p == Placeholder.SUBTITLE ? 1 : s != null && s.getSheet() instanceof org.apache.poi.sl.usermodel.Notes ? 3 : 2);
    }
    public int getEditorType() { return 0; }
    public Object getDirection() { return null; }
    public short[] getXYWrapType() { return null; }
    public SolidObject getSolidObject() { return solid; }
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
