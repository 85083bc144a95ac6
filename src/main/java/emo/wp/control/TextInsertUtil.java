package emo.wp.control;

import emo.core.view.layout.Bounds;
import emo.wp.embed.BreakSymbol;
import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import android.view.MotionEvent;
import emo.wp.embed.PageArea;
import emo.core.text.model.Paragraph;

/** Stand-in for the engine's TextInsertUtil: text insertion helpers. */
public class TextInsertUtil {
    public static boolean isWordDocument(EditorView a) { return false; }
    public static void clear() { }
    public static boolean isInserting(Document a) { return false; }
    /** selects the word at the caret the touch b placed; at a paragraph's end, the word before it; in an empty one, none */
    public static void handleTouch(EditorView a, MotionEvent b) {
        long dot = a.getCaret().getDot();
        Paragraph p = a.getDocument().getParagraph(dot);
        if (p.getEndOffset(a.getDocument()) - p.getStartOffset(a.getDocument()) == 1) return;
        if (dot > p.getStartOffset(a.getDocument()) && dot == p.getEndOffset(a.getDocument()) - 1) dot--;
        a.select(AutoFormat.getWordStart(a, dot), AutoFormat.getWordEnd(a, dot));
    }
    public static void insertText(String a, EditorView b, boolean c, boolean d) { }
    public static boolean needAdjust(Document a) { return false; }
    public static long getRealStart(EditorView a, long b) { return 0; }
    /** the start of the text at offset b (the offset itself: no leading fields or marks are modelled) */
    public static long getTextStart(EditorView a, long b) { return b; }
    public static boolean isObjectVisible(Document a, long b) { return false; }
    public static boolean undoAutoNumberOnDelete;
    /** whether offset b lies in the revision at the caret; no revisions are kept here */
    public static boolean isSameRevision(WPEditView a, long b) { return false; }
    public static boolean autoNumberInserted;
    public static long getRegionStartOffset(Document a, long b) { return 0; }
    public static void adjustRegion(Document a, long b) { }
    public static void markNoteEdited(boolean a) { }
    public static long getStoryEnd(Document a, long b) { return 0; }
    public static long getLineStart(EditorView a, long b) { return 0; }
    public static boolean autoFormatApplied;
    public static boolean isBlankBetween(Document a, long b, long c) { return false; }
    public static long getRangeStart(Document a, long b) { return 0; }
    public static long getRangeEnd(Document a, long b) { return 0; }
    public static Paragraph getParagraph(EditorView a, long b, boolean c) { return null; }
    public static boolean hasTable(Document a) { return false; }
    public static long getRegionEndOffset(Document a, long b) { return 0; }
    /** the end of the area (main text, header, box...) of document a that holds offset b */
    public static long getAreaEnd(Object a, long b) { return ((Document) a).getAreaEndOffset(b); }
    public static boolean continuesWord(Document a, long b, long c) { return false; }
    public static Paragraph getSectionElement(EditorView a, long b, boolean c) { return null; }
    public static boolean isBidiEnabled(Document a) { return false; }
    public static long getAreaStart(Document a, long b) { return 0; }
    public static long getMainTextEnd(Document a, long b) { return 0; }
    public static boolean hasFloatingText(Document a) { return false; }
    public static Paragraph getParagraphAt(EditorView a, long b, boolean c) { return null; }
    public static Bounds getSymbolBounds(boolean a, int b, BreakSymbol c, Bounds d, Bounds e, PageArea f) { return null; }
    public static boolean isRestricted(EditorView a) { return false; }
    /** the line view at offset b; its bounds go into d and f (text direction e, mouse point g) */
    public static emo.core.text.view.ImageSource getLineView(EditorView a, long b, boolean c, Bounds d, int e, Bounds f, com.android.a.a.ab g) { return emo.simpletext.layout.ViewFinder.getLineView(a, b, c); }
}
