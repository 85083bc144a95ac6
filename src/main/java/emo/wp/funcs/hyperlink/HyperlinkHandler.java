package emo.wp.funcs.hyperlink;

/** Stand-in for the engine's HyperlinkHandler. */
public class HyperlinkHandler {
    // Stand-in: hyperlinks are not modelled; no offset lies in one (-1).
    public long getAreaHyperlinkStart(long offset, long prev) { return -1; }
    public long getAreaHyperlinkEnd(long offset, long prev, long start) { return -1; }
    public void removeHyperlinkAttr(long start, long len) { }
    public boolean isAdjust(long start, long end) { return false; }
    public long[] resetHLDotMark(emo.simpletext.caret.EditorView view, long[] selection) { return selection; }
}
