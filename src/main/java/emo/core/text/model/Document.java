package emo.core.text.model;

import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.DocAttributeSet;
import emo.simpletext.model.STAttrStyleManager;
import emo.doors.undo.UndoableEdit;
import emo.doors.DoorsContext;
import emo.doors.SharedAttrLib;

/** Stand-in for the engine's text Document model (it is also the set of its document attributes): keeps what callers set and hands it back. */
public class Document extends AttributeSet2 {

    protected int contentType;
    protected boolean trackRevisions;
    protected int revisionViewMode;
    public String getTextString(long a, long b) { return null; }
    /** the sheet (context) the document belongs to */
    protected DoorsContext sysSheet;
    public DoorsContext getSysSheet() { return sysSheet; }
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
    protected final java.util.HashMap<Integer, Object> handlers = new java.util.HashMap<Integer, Object>();
    public Object getHandler(int a) { return handlers.get(a); }
    public void addHandler(int a, Object b) { handlers.put(a, b); }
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
    /** The len characters from start. */
    public emo.simpletext.model.TextSegment getText(long start, long len) {
        char[] a = new char[(int) len];
        for (int i = 0; i < a.length; i++) {
            a[i] = getChar(start + i);
        }
        return new emo.simpletext.model.TextSegment(a, 0, a.length);
    }
    /** Index of the paragraph holding offset; the stand-in holds one. */
    public int getParagraphIndex0(long offset) { return 0; }
}
