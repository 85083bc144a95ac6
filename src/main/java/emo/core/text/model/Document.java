package emo.core.text.model;

import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.DocAttributeSet;
import emo.simpletext.model.STAttrStyleManager;
import emo.doors.undo.UndoableEdit;
import emo.doors.DoorsContext;
import emo.doors.SharedAttrLib;

/** Stand-in for the engine's text Document model: keeps what callers set and hands it back. */
public class Document {

    protected int contentType;
    protected boolean trackRevisions;
    protected int revisionViewMode;
    public String getTextString(long a, long b) { return null; }
    public DoorsContext getSysSheet() { return null; }
    public Paragraph getLeaf(long a) { return null; }
    public Paragraph getParagraph(long a) { return null; }
    public STAttrStyleManager getAttributeStyleManager() { return null; }
    public DoorsContext getAuxSheet() { return null; }
    public Object getIterator(long a) { return null; }
    public Paragraph getSection(long a) { return null; }
    public int getContentType() { return contentType; }
    public void setSectionAttributes(long a, long b, AttributeSet2 c) { }
    public long getAreaStartOffset(long a) { return 0; }
    public long getAreaEndOffset(long a) { return 0; }
    public char getChar(long a) { return ' '; }
    public Paragraph getBidiRun(long a) { return null; }
    public SharedAttrLib getSharedAttrLib() { return null; }
    public boolean isTrackRevisions() { return trackRevisions; }
    public Object getHandler(int a) { return null; }
    public void setParagraphAttributes(long a, long b, Object c) { }
    public void setLeafAttributes(Object a, Object b, Object c) { }
    public long getLeafStartOffset(long a) { return 0; }
    public int getLeafEndOffset(long a) { return 0; }
    public void loginSynch(Document a) { }
    public void addDocTracker(Object a, byte b) { }
    public void setParagraphStyle(long a, long b, int c) { }
    public void setLeafStyle(long a, long b, int c) { }
    public int getRevisionViewMode() { return revisionViewMode; }
    public Paragraph getParagraph0(long a) { return null; }
    public void fireUndoableEditUpdate(UndoableEdit a) { }
    public Paragraph getHeader(long a) { return null; }
    public Paragraph getFooter(long a) { return null; }
    public int getLength(long a) { return 0; }
    public Paragraph getFootNote(long a) { return null; }
    public Paragraph getEndNote(long a) { return null; }
    public void setContentType(int a) { contentType = a; }
    public void dispose() { }
    public void setTrackRevisions(boolean a) { trackRevisions = a; }
    public void setRevisionViewMode(int a) { revisionViewMode = a; }
    public void setDocAttributes(DocAttributeSet a, boolean b) { }
    public void setFlag(int a, boolean b) { }
    public long getPosition(Object a) { return 0; }
    /** moves the leaf of the shape at position a to position b */
    public void moveShapeLeaf(long a, long b) { }
}
