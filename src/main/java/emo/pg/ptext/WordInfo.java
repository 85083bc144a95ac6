package emo.pg.ptext;

import emo.core.text.model.Document;
import emo.simpletext.model.AttributeSet2;

/** The engine's WordInfo: the word state of an editor (font at an offset, copied format, the offset kept across views); keeps what callers set. */
public class WordInfo {
    protected static Document sourceDocument;
    protected static boolean active;
    protected AttributeSet2 leafAttributes, paragraphAttributes;

    public static Document getSourceDocument() { return sourceDocument; }
    public static void setActive(boolean a) { active = a; }
    public AttributeSet2 getLeafAttributes() { return leafAttributes; }
    public void setLeafAttributes(AttributeSet2 a) { leafAttributes = a; }
    public AttributeSet2 getParagraphAttributes() { return paragraphAttributes; }
    protected emo.simpletext.caret.EditorView view;

    public WordInfo() { }

    /** the word info of an editor view */
    public WordInfo(emo.simpletext.caret.EditorView view) { this.view = view; }

    /** the font size of the text at offset a (0 outside an editor) */
    public float getFontSize(long a) {
        return view == null ? 0 : view.getDocument().getAttributeStyleManager().getFontSize(view.getDocument().getLeaf(a).getAttributes());
    }
    public com.android.a.a.j getFont(long a, boolean b, float[] c) { return null; }
    protected int count;

    /** how many more times the copied format is applied */
    public int getCount() { return count; }

    // Text-build state of one word (slide show): its place, the place shifted by the paragraph
    // offset, and its rectangle.
    protected float x, y, x2, y2;
    protected int paraIndex, endOffset, bnX, bnY;
    protected boolean paraFirstPos;
    protected com.android.a.a.d.p wordRect2 = new com.android.a.a.d.p.b(0.0F, 0.0F, 0.0F, 0.0F);

    public float getX() { return x; }
    public float getY() { return y; }
    public float getX2() { return x2; }
    public float getY2() { return y2; }
    public void setX2(float v) { x2 = v; }
    public void setY2(float v) { y2 = v; }
    public com.android.a.a.d.p getWordrect2() { return wordRect2; }
    public int getParaindex() { return paraIndex; }
    public int getEndoffset() { return endOffset; }
    public void setParaFirstPos(boolean v) { paraFirstPos = v; }
    public void setBNPos(int bx, int by) { bnX = bx; bnY = by; }

    /** The word starts at (px, py); this stand-in keeps it there for every frame. */
    public void initPosition(float px, float py, int steps, boolean reverse) { x2 = px; y2 = py; }
    public float getCurrentPosX(int frame) { return x2; }
    public float getCurrentPosY(int frame) { return y2; }
    public float getLastPosX() { return x2; }
    public float getLastPosY() { return y2; }
    public void adjustFor3D(int orientation, boolean changesX, boolean changesY, double scale) { }
    public void dispose() { wordRect2 = null; }
    // Editor view state kept across view switches: the offset shown at the top, whether scrolling
    // follows it, and the column-resize drag (0 = none).
    protected long currentOffset;
    protected boolean scrollSync = true;
    protected int columnDragState;
    public long getCurrentOffset() { return currentOffset; }
    public void setCurrentOffset(long a) { currentOffset = a; }
    public void setScrollSync(boolean a) { scrollSync = a; }
    public int getColumnDragState() { return columnDragState; }
    /** the offset to show when a view is entered (the kept current offset) */
    public long getCaretOffset() { return currentOffset; }
    /** format-painter state: 1 while a copied format waits to be pasted once, 0 otherwise */
    protected int state;
    public int getState() { return state; }
    public void setState(int s) { state = s; }
}
