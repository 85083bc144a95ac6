/*
 * Holds the text range being edited together with the text root view that shows it. The two are
 * set as a pair by setEditingRange and read back by getRange and getView. Every other query
 * returns a fixed value (null, 0 or false), and every other mutator does nothing, so text, offsets
 * and layout never change.
 */
package emo.wp.control;

import emo.simpletext.model.ComposeElement;
import emo.simpletext.caret.EditorView;
import emo.core.shape.SolidObject;
import emo.wp.embed.TextRootNode;

/** Stand-in for the engine's TextObject: the text held in a shape. */
public class TextObject {
    /**
     * Null until setEditingRange is called.
     */
    private ComposeElement range;
    private TextRootNode view;

    public TextObject() { }
    /** a text object of the sheet, edited in editors of editorType */
    public TextObject(emo.doors.DoorsContext sheet, int editorType) { }
    /**
     * Both fields are replaced in one call, and nothing checks that the range and the view belong
     * together.
     */
    public void setEditingRange(ComposeElement range, TextRootNode view) { this.range = range; this.view = view; }
    public TextRootNode getView() { return view; }
    public int getDirection() { return 0; }
    public EditorView getEWord() { return null; }
    public ComposeElement getRange() { return range; }
    public void resetSize(int a, int b, float c, float d, double e) { }
    public void dolayout() { }
    public String getTextString() { return null; }
    public void setInitCaretPosition(int a) { }
    public void replaceString(String a) { }
    public void appendString(String a) { }
    public TextRootNode getSimpleRoot() { return null; }
    public void clear(boolean a) { }
    public int getEditorType() { return 0; }
    public boolean isRemove() { return false; }
    /**
     * These stay 0 even after a range is set, because they do not read range.
     */
    public long getStartOffset() { return 0; }
    public long getEndOffset() { return 0; }
    public SolidObject getSolidObject() { return null; }
    /**
     * This stays false after setEditingRange, so a set range does not by itself mark the object as
     * being edited.
     */
    public boolean isEditing() { return false; }
    public void setWordLocation(int a, int b, double c, double d) { }
}
