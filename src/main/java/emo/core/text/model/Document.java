package emo.core.text.model;

import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.DocAttributeSet;
import emo.simpletext.model.STAttrStyleManager;
import emo.doors.undo.UndoableEdit;
import emo.doors.DoorsContext;
import emo.doors.SharedAttrLib;

/**
 * The engine's text Document model (it is also the set of its document attributes). The text is
 * one string in which every paragraph ends with '\n'; each character keeps the attributes of its
 * run (leaf) and each paragraph end the paragraph's attributes. Paragraph and leaf elements are
 * built from them on demand. Edits return the DocumentEdit that takes them back.
 */
public class Document extends AttributeSet2 {

    protected final StringBuilder chars = new StringBuilder("\n");
    protected final java.util.ArrayList<short[]> runAttrs = new java.util.ArrayList<short[]>(java.util.Collections.singletonList((short[]) null));
    protected final java.util.ArrayList<short[]> paraAttrs = new java.util.ArrayList<short[]>(java.util.Collections.singletonList((short[]) null));
    private java.util.ArrayList<Paragraph> paras = new java.util.ArrayList<Paragraph>(), leaves = new java.util.ArrayList<Paragraph>();
    private boolean built;
    /** told the offset the caret goes to after each change of the text or its attributes (-1: it stays) */
    protected final java.util.ArrayList<java.util.function.LongConsumer> listeners = new java.util.ArrayList<java.util.function.LongConsumer>();

    public void addChangeListener(java.util.function.LongConsumer l) { listeners.add(l); }

    protected void changed(long caret) {
        built = false;
        for (java.util.function.LongConsumer l : new java.util.ArrayList<java.util.function.LongConsumer>(listeners)) l.accept(caret);
    }

    private void build() {
        if (built) return;
        paras.clear();
        leaves.clear();
        int ps = 0, ls = 0;
        for (int i = 0; i < chars.length(); i++) {
            if (i + 1 == chars.length() || chars.charAt(i) == '\n' || !java.util.Arrays.equals(runAttrs.get(i), runAttrs.get(i + 1))) {
                leaves.add(new Paragraph(ls, i + 1, runAttrs.get(i)));
                ls = i + 1;
            }
            if (chars.charAt(i) == '\n') {
                paras.add(new Paragraph(ps, i + 1, paraAttrs.get(i)));
                ps = i + 1;
            }
        }
        built = true;
    }

    private static Paragraph find(java.util.List<Paragraph> list, long offset) {
        for (Paragraph p : list) if (offset < p.getEndOffset(null)) return p;
        return list.get(list.size() - 1);
    }

    /** the run attributes of the character at offset */
    public short[] getRunAttributes(long offset) { return runAttrs.get((int) offset); }

    /** the paragraphs, in order */
    public java.util.List<Paragraph> getParagraphs() { build(); return paras; }

    /** the leaves (runs) of paragraph p, in order */
    public java.util.List<Paragraph> getLeaves(Paragraph p) {
        build();
        java.util.ArrayList<Paragraph> r = new java.util.ArrayList<Paragraph>();
        for (Paragraph l : leaves) if (l.getStartOffset(null) >= p.getStartOffset(null) && l.getEndOffset(null) <= p.getEndOffset(null)) r.add(l);
        return r;
    }

    /** inserts s at offset; a character takes run attributes run, a new paragraph end para (null: those of the paragraph it splits) */
    public emo.doors.undo.DocumentEdit insertString(long offset, String s, short[] run, short[] para) {
        int at = (int) Math.max(0, Math.min(offset, chars.length() - 1));
        short[] split = paraAttrs.get(chars.indexOf("\n", at));
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i) == '\r' ? '\n' : s.charAt(i);
            chars.insert(at + i, c);
            runAttrs.add(at + i, run);
            paraAttrs.add(at + i, c == '\n' ? (para != null ? para : split) : null);
        }
        moved(at, s.length());
        changed(at + s.length());
        return new emo.doors.undo.DocumentEdit(this, at, s.length(), null, null, null);
    }

    /** removes len characters from offset (never the last paragraph end) */
    public emo.doors.undo.DocumentEdit remove(long offset, long len) {
        int a = (int) Math.max(0, offset), b = (int) Math.min(offset + len, chars.length() - 1);
        if (b <= a) return null;
        String text = chars.substring(a, b);
        java.util.ArrayList<short[]> runs = new java.util.ArrayList<short[]>(runAttrs.subList(a, b)), ps = new java.util.ArrayList<short[]>(paraAttrs.subList(a, b));
        chars.delete(a, b);
        runAttrs.subList(a, b).clear();
        paraAttrs.subList(a, b).clear();
        moved(a, a - b);
        changed(a);
        return new emo.doors.undo.DocumentEdit(this, a, 0, text, runs, ps);
    }

    /** puts back text removed at offset with its attributes */
    public void restore(int offset, String text, java.util.List<short[]> runs, java.util.List<short[]> ps) {
        chars.insert(offset, text);
        runAttrs.addAll(offset, runs);
        paraAttrs.addAll(offset, ps);
        moved(offset, text.length());
        changed(offset + text.length());
    }

    /** told that len characters were put in at offset (len below 0: -len taken out there) */
    protected void moved(long offset, long len) { }

    /** sets the attributes of the leaves from a to b (c null) or of the paragraphs meeting a..b (c not null) */
    public void setAttributes(long a, long b, short[] run, short[] para) {
        build();
        for (int i = (int) a; run != null && i < b && i < chars.length(); i++) runAttrs.set(i, run);
        for (Paragraph p : paras) if (para != null && p.getEndOffset(null) > a && p.getStartOffset(null) <= b) paraAttrs.set((int) p.getEndOffset(null) - 1, para);
        changed(b);
    }

    /**
     * Gives each character from a to b the run attributes f makes of its own (f null: kept) and
     * each paragraph meeting a..b the paragraph attributes g makes of its own; returns the edit
     * that swaps the attributes back and forth.
     */
    public emo.doors.undo.EditAction change(long a, long b, java.util.function.UnaryOperator<short[]> f, java.util.function.UnaryOperator<short[]> g) {
        final java.util.ArrayList<short[]> runs = new java.util.ArrayList<short[]>(runAttrs), ps = new java.util.ArrayList<short[]>(paraAttrs);
        for (int i = (int) a; f != null && i < b && i < chars.length(); i++) runAttrs.set(i, f.apply(runAttrs.get(i)));
        for (Paragraph p : getParagraphs()) {
            if (g != null && p.getEndOffset(null) > a && p.getStartOffset(null) <= b) paraAttrs.set((int) p.getEndOffset(null) - 1, g.apply(p.getAttributes().getAttributes(null)));
        }
        changed(-1);
        return new emo.doors.undo.EditAction() {
            private void swap() {
                java.util.ArrayList<short[]> r = new java.util.ArrayList<short[]>(runAttrs), q = new java.util.ArrayList<short[]>(paraAttrs);
                runAttrs.clear();
                runAttrs.addAll(runs);
                paraAttrs.clear();
                paraAttrs.addAll(ps);
                runs.clear();
                runs.addAll(r);
                ps.clear();
                ps.addAll(q);
                changed(-1);
            }
            @Override
            public void undo() { swap(); }
            @Override
            public void redo() { swap(); }
        };
    }

    protected int contentType;
    protected boolean trackRevisions;
    protected int revisionViewMode;
    public String getTextString(long a, long b) { return chars.substring((int) a, (int) Math.min(chars.length(), a + b)); }
    /** the sheet (context) the document belongs to */
    protected DoorsContext sysSheet;
    public DoorsContext getSysSheet() { return sysSheet; }
    public Paragraph getLeaf(long a) { build(); return find(leaves, a); }
    public Paragraph getParagraph(long a) { build(); return find(paras, a); }
    public STAttrStyleManager getAttributeStyleManager() { return null; }
    public DoorsContext getAuxSheet() { return null; }
    public Object getIterator(long a) { return null; }
    public Paragraph getSection(long a) { return new Paragraph(0, chars.length(), attributes); }
    public int getContentType() { return contentType; }
    public void setSectionAttributes(long a, long b, AttributeSet2 c) { }
    public long getAreaStartOffset(long a) { return 0; }
    public long getAreaEndOffset(long a) { return chars.length(); }
    public char getChar(long a) { return a >= 0 && a < chars.length() ? chars.charAt((int) a) : '\n'; }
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
    public Paragraph getParagraph0(long a) { return getParagraph(a); }
    public void fireUndoableEditUpdate(UndoableEdit a) { }
    public Paragraph getHeader(long a) { return null; }
    public Paragraph getFooter(long a) { return null; }
    public int getLength(long a) { return chars.length(); }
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
    /** Index of the paragraph holding offset. */
    public int getParagraphIndex0(long offset) { return getParagraphs().indexOf(getParagraph(offset)); }
}
