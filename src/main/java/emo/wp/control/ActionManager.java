package emo.wp.control;

import com.android.a.a.f_2;
import emo.h.render.DocumentMediator;
import emo.simpletext.caret.EditorView;
import emo.core.shape.SolidObject;
import java.util.Vector;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.simpletext.model.AttributeSet2;

/** The engine's ActionManager: the editor's actions on the text model (font, paragraph, find and replace, clipboard ...); the table and frame settings it does not model are kept by view. */
public class ActionManager {
    /** the table settings last made in each view, by name (no tables are kept by this stand-in) */
    private final java.util.Map<WPEditView, java.util.Map<String, Object>> settings = new java.util.WeakHashMap<WPEditView, java.util.Map<String, Object>>();
    private boolean hideFTTableBorder;

    private void keep(WPEditView v, String k, Object o) {
        java.util.Map<String, Object> m = settings.get(v);
        if (m == null) settings.put(v, m = new java.util.HashMap<String, Object>());
        m.put(k, o);
    }

    private Object kept(WPEditView v, String k) { java.util.Map<String, Object> m = settings.get(v); return m == null ? null : m.get(k); }

    /** highlights the selection of a in its highlight colour (write flag 0), or clears its highlight (1) */
    static emo.wp.model.AttributeSetter setter(EditorView v) { return (emo.wp.model.AttributeSetter) v.getDocument().getAttributeStyleManager(); }

    /** the run attributes at the selection's start, or those set for the text typed next at the caret */
    public static AttributeSet2 at(EditorView v) {
        long s = v.getSelectionStart();
        Object set = v.getSelectionEnd() == s && v.getInputAttrManager() != null ? v.getInputAttrManager().getAttributesAt(s) : null;
        return set != null ? (AttributeSet2) set : v.getCharacterAttributes(s > 0 && s == v.getSelectionEnd() ? s - 1 : s);
    }

    /** changes each run's attributes in the selection of v by f (undoably), or at the caret those of the text typed next */
    static void runs(EditorView v, final java.util.function.Consumer<AttributeSet2> f) {
        long a = v.getSelectionStart(), b = v.getSelectionEnd();
        java.util.function.UnaryOperator<short[]> g = r -> {
            AttributeSet2 s = new AttributeSet2(r);
            f.accept(s);
            return s.getAttributes(null);
        };
        if (a == b) {
            ((WPEditView) v).setInputAttrbutes(new AttributeSet2(g.apply(at(v).getAttributes(null))));
        } else {
            v.record(v.getDocument().change(a, b, g, null));
        }
    }

    /** changes the attributes of each paragraph meeting the selection of v by f (undoably) */
    static void paras(EditorView v, final java.util.function.Consumer<AttributeSet2> f) {
        v.record(v.getDocument().change(v.getSelectionStart(), v.getSelectionEnd(), null, r -> {
            AttributeSet2 s = new AttributeSet2(r);
            f.accept(s);
            return s.getAttributes(null);
        }));
    }

    /** an indent step, in points */
    private static final float INDENT = 21;

    public void changeWriteState(WPEditView a) {
        final int color = a.getWriteFlag() == 1 ? 0 : a.getHightColor();
        runs(a, s -> setter(a).setHighlight(s, color));
    }
    public boolean actionBegin(EditorView a, int b) { return false; }
    public Object getAutoFormatForFT(WPEditView a) { return null; }
    public boolean isTitleRepeat(WPEditView a) { return false; }
    public boolean isFTMoveByText(WPEditView a) { return Boolean.TRUE.equals(kept(a, "moveByText")); }
    public boolean isFTAllowLap(WPEditView a) { return Boolean.TRUE.equals(kept(a, "allowLap")); }
    public Object getFTWrapLevel(WPEditView a) { return kept(a, "wrapLevel"); }
    public boolean isFTWrapUpAndDown(WPEditView a) { return false; }
    public boolean isHideFTTableBorder() { return hideFTTableBorder; }
    public boolean isAutoWrap(WPEditView a) { return Boolean.TRUE.equals(kept(a, "autoWrap")); }
    public Object getTableBorder(WPEditView a) { return null; }
    public Object getTableShade(WPEditView a) { return kept(a, "shade"); }
    public Object getCellTextVerAlignment(WPEditView a) { return kept(a, "verAlign"); }
    public Object getCellDefaultMargin(WPEditView a) { return kept(a, "margin"); }
    public boolean canAddNumberRestartMenu(WPEditView a) { return false; }
    public int getHilightColor(WordProcessor a) { return setter(a.getEditor()).getHighlight(at(a.getEditor())); }
    public void barAlignment(WPEditView a, final int b) { paras(a, s -> setter(a).setParaAlignType(s, b)); }
    /** aligns the text of the selected text box of mediator b: 0 left, 1 centred, 2 right, 3 justified, 4 distributed */
    public static void paraAlign_TextBox(SolidObject[] a, DocumentMediator b, int c) { if (b instanceof WPShapeMediator) ((WPShapeMediator) b).alignText(c); }
    /** sets the document's column count */
    public void formatColumnBreak(WPEditView a, int b) {
        setter(a).setColumnCount(a.getDocument(), b);
        a.getDocument().change(0, 0, null, null);
    }
    /** the text box whose text is edited in a (in an array, as the *_TextBox methods take it), or null */
    private static SolidObject[] edited(WPEditView a) {
        return a.getMediator().getView().isEditing() ? a.getMediator().getSelectedObjects() : null;
    }

    /** the text paragraphs of the text boxes among a, each changed by f, the view of b painted again */
    private static void boxParas(SolidObject[] a, DocumentMediator b, java.util.function.Consumer<org.apache.poi.xslf.usermodel.XSLFTextParagraph> f) {
        for (SolidObject s : a) {
            Object source = s instanceof emo.kernel.shape.ShapeObject ? ((emo.kernel.shape.ShapeObject) s).getSource() : null;
            if (source instanceof org.apache.poi.xslf.usermodel.XSLFTextShape) ((org.apache.poi.xslf.usermodel.XSLFTextShape) source).getTextParagraphs().forEach(f);
        }
        if (b instanceof WPShapeMediator) ((WPShapeMediator) b).getWord().invalidate();
    }

    /** the text runs of the text boxes among a, each changed by f */
    private static void boxRuns(SolidObject[] a, DocumentMediator b, java.util.function.Consumer<org.apache.poi.xslf.usermodel.XSLFTextRun> f) {
        boxParas(a, b, p -> p.getTextRuns().forEach(f));
    }

    /** whether the first run of the text boxes among a is t (none: false) */
    private static boolean boxRun(SolidObject[] a, java.util.function.Predicate<org.apache.poi.xslf.usermodel.XSLFTextRun> t) {
        boolean[] on = {false, false};
        boxRuns(a, null, r -> {
            if (!on[1]) on[0] = t.test(r);
            on[1] = true;
        });
        return on[0];
    }

    public static void fontBold_TextBox(SolidObject[] a, DocumentMediator b) { fontBold_TextBox(a, b, !boxRun(a, r -> r.isBold())); }
    public static void fontBold_TextBox(SolidObject[] a, DocumentMediator b, boolean c) { boxRuns(a, b, r -> r.setBold(c)); }
    public void barBold(WPEditView a) { barBold(a, !setter(a).isBold(at(a))); }
    public void barBold(WPEditView a, final boolean b) { if (edited(a) != null) fontBold_TextBox(edited(a), a.getMediator(), b); else runs(a, s -> setter(a).setBold(s, b)); }
    public void fontItalic_TextBox(SolidObject[] a, DocumentMediator b) { fontItalic_TextBox(a, b, !boxRun(a, r -> r.isItalic())); }
    public static void fontItalic_TextBox(SolidObject[] a, DocumentMediator b, boolean c) { boxRuns(a, b, r -> r.setItalic(c)); }
    public void barItalic(WPEditView a) { barItalic(a, !setter(a).isItalic(at(a))); }
    public void barItalic(WPEditView a, final boolean b) { if (edited(a) != null) fontItalic_TextBox(edited(a), a.getMediator(), b); else runs(a, s -> setter(a).setItalic(s, b)); }
    public static void fontStrike_TextBox(SolidObject[] a, DocumentMediator b, Boolean c) { final boolean on = c != null ? c : !boxRun(a, r -> r.isStrikethrough()); boxRuns(a, b, r -> r.setStrikethrough(on)); }
    public void setStrike(WPEditView a, Boolean b) {
        if (edited(a) != null) {
            fontStrike_TextBox(edited(a), a.getMediator(), b);
            return;
        }
        final boolean on = b != null ? b : !setter(a).isStrike(at(a));
        runs(a, s -> setter(a).setStrike(s, on));
    }
    public static void fontUnderLine_TextBox(SolidObject[] a, DocumentMediator b) { final boolean on = !boxRun(a, r -> r.isUnderlined()); boxRuns(a, b, r -> r.setUnderlined(on)); }
    public void fontUnderLine(WPEditView a, final Boolean b) {
        if (edited(a) != null) boxRuns(edited(a), a.getMediator(), r -> r.setUnderlined(b));
        else runs(a, s -> setter(a).setUnderlineType(s, b ? 1 : 0));
    }
    public void barUnderLine(WPEditView a) { fontUnderLine(a, setter(a).getUnderlineType(at(a)) == 0); }
    public static void fontColor_TextBox(SolidObject[] a, DocumentMediator b, f_2 c) { boxRuns(a, b, r -> r.setFontColor(new java.awt.Color(c.getRGB() & 0xFFFFFF))); }
    public void barFontColor(WPEditView a, final f_2 b) { if (edited(a) != null) fontColor_TextBox(edited(a), a.getMediator(), b); else runs(a, s -> setter(a).setFontColor(s, new f_2(b.getRGB(), true))); }
    public static void fontName_TextBox(SolidObject[] a, DocumentMediator b, String c) { boxRuns(a, b, r -> r.setFontFamily(c)); }
    public void barFontName(WPEditView a, final String b) { if (edited(a) != null) fontName_TextBox(edited(a), a.getMediator(), b); else runs(a, s -> setter(a).setFontName(s, b)); }
    /** puts the paragraphs of the selection of a in the document's paragraph style named b (undoably) */
    public void setTextStyle(WPEditView a, String b) {
        final int style = setter(a).getStyleIndex(b);
        if (style < 0) return;
        paras(a, s -> {
            setter(a).setBasedStyle(s, style);
            setter(a).setParaLevel(s, setter(a).getParaLevel(new AttributeSet2(setter(a).getStyle(style))));
        });
    }
    /** selects the next match, toward the document's end, after the selection's start of a (wrapping to the first); whether there is one */
    public boolean findBackward(WPEditView a, Boolean b, Boolean c, String d) {
        java.util.Vector<Long> m = emo.wp.funcs.find.FindAllHighlighter.find(a.getDocument(), new Object[] {b, c, d});
        long from = a.getSelectionStart() + (a.getSelectionEnd() > a.getSelectionStart() ? 1 : 0);
        for (int i = 0; i < m.size(); i += 2) {
            if (m.get(i) >= from) return select(a, m, i);
        }
        return m.size() > 0 && select(a, m, 0);
    }

    /** selects the previous match, toward the document's start, before the selection of a (wrapping to the last); whether there is one */
    public boolean findForward(WPEditView a, Boolean b, Boolean c, String d) {
        java.util.Vector<Long> m = emo.wp.funcs.find.FindAllHighlighter.find(a.getDocument(), new Object[] {b, c, d});
        for (int i = m.size() - 2; i >= 0; i -= 2) {
            if (m.get(i) < a.getSelectionStart()) return select(a, m, i);
        }
        return m.size() > 0 && select(a, m, m.size() - 2);
    }

    /** selects match i of m; the marks of all matches stay */
    private static boolean select(WPEditView a, java.util.Vector<Long> m, int i) {
        emo.core.view.layout.Bounds[] marks = a.getHighlighter().getHighlightRects();
        a.select(m.get(i), m.get(i + 1));
        a.getHighlighter().setHighlightRects(false, marks, 1);
        a.scrollRectToVisible(a.getUI().modelToView(m.get(i), false));
        return true;
    }
    /** replaces every match (f), or the selected match (when the selection is none, selects the next); each replacement undoable */
    public void replace(WPEditView a, Boolean b, Boolean c, String d, String e, boolean f) {
        java.util.Vector<Long> m = emo.wp.funcs.find.FindAllHighlighter.find(a.getDocument(), new Object[] {b, c, d});
        for (int i = m.size() - 2; i >= 0; i -= 2) {
            boolean selected = m.get(i) == a.getSelectionStart() && m.get(i + 1) == a.getSelectionEnd();
            if (f || selected) a.replaceSelection(e, m.get(i), m.get(i + 1), a.getCharacterAttributes(m.get(i)));
            if (selected && !f) return;
        }
        if (!f) findBackward(a, b, c, d);
    }
    /** line spacing c (a multiple of a line) in the text of the text boxes among a */
    public static void lineSpace_TextBox(SolidObject[] a, DocumentMediator b, Float c) { boxParas(a, b, p -> p.setLineSpacing(c * 100.0)); }
    public void barLineSpace(WPEditView a, final float b) {
        if (edited(a) != null) {
            lineSpace_TextBox(edited(a), a.getMediator(), b);
            return;
        }
        paras(a, s -> {
            setter(a).setParaLineSpaceType(s, 0);
            setter(a).setParaLineSpaceValue(s, b);
        });
    }
    public void pageSetup(WPEditView a, Object[] b) { }
    /** moves the selected shape of a a layer (WPShapeMediator.setLayer's b) */
    public void graphicsSetLayer(WPEditView a, Integer b) { a.getMediator().setLayer(b); }
    public static void fontSize_TextBox(SolidObject[] a, DocumentMediator b, Float c) { boxRuns(a, b, r -> r.setFontSize(c.doubleValue())); }
    public void setFontSize(WPEditView a, final Float b) { if (edited(a) != null) fontSize_TextBox(edited(a), a.getMediator(), b); else runs(a, s -> setter(a).setFontSize(s, b)); }
    public void autoFormateForFT(WPEditView a, int b, int c) { }
    public void titleRepeatForFT(WPEditView a) { }
    public void setFTMoveByText(WPEditView a, Boolean b) { keep(a, "moveByText", b); }
    public void setFTAllowLap(WPEditView a, Boolean b) { keep(a, "allowLap", b); }
    public void setFTWrapLevel(WPEditView a, Float b) { keep(a, "wrapLevel", b); }
    public void setFTWrapUpAndDown(WPEditView a, Integer b, Float c) { }
    public void hideFTTableBorder(WPEditView a, boolean b) { hideFTTableBorder = b; }
    public void setAutoWrap(WPEditView a, Boolean b) { keep(a, "autoWrap", b); }
    public void setCellTextVerAlignment(WPEditView a, byte b) { keep(a, "verAlign", b); }
    public void setTableBorder(WPEditView a, int b, f_2 c, int d, float e) { }
    public void setTableShade(WPEditView a, Integer b) { keep(a, "shade", b); }
    public void tabAction(WPEditView a) { }
    /** puts a page break (b 0) at the caret of a in place of the selection */
    public void insertBreakSign(WPEditView a, int b) {
        if (b == 0) a.type("\f");
    }
    /** the selected shape's or picture's wrap: 0 in line with the text, 1 square, 3 behind the text, 4 in front of it, 5 tight */
    public void setLayoutType(WPEditView a, int b) { a.getMediator().setWrap(b); }
    /** puts the picture of file b at the caret of a, sized to the page, and selects it */
    public void insertPicFromFile(WPEditView a, String b) {
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new java.io.File(b).toPath());
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, o);
            if (o.outWidth <= 0) return;
            long at = a.getSelectionStart();
            if (a.getSelectionEnd() > at) a.remove(at, a.getSelectionEnd() - at, true, false, false);
            emo.wp.model.WPDocument d = (emo.wp.model.WPDocument) a.getDocument();
            a.record(d.insertString(at, "\ufffc", d.picture(d.getRunAttributes(Math.max(0, at - 1)), data, o.outWidth, o.outHeight), null));
            a.select(at, at + 1);
        } catch (java.io.IOException e) {
            emo.diagnostics.ErrorLogger.log(e);
        }
    }
    public void insertPageNumber(WPEditView a, Integer b) { }
    public void setCellDefaultMargin(WPEditView a, float[] b) { keep(a, "margin", b); }
    public void setTableBorderColor(WPEditView a, int b) { }
    public void barReduceIndent(WPEditView a, boolean b, boolean c) { paras(a, s -> setter(a).setParaLeftIndent(s, Math.max(0, setter(a).getParaLeftIndent(s) - INDENT))); }
    public void barIncreaseIndent(WPEditView a, boolean b, boolean c) { paras(a, s -> setter(a).setParaLeftIndent(s, setter(a).getParaLeftIndent(s) + INDENT)); }
    public void numberRestart(WPEditView a) { }
    public void numberContinue(WPEditView a) { }
    public void setHihightColor(WPShapeMediator a, SolidObject[] b, f_2 c) { }
    public void editSelectAll(emo.simpletext.caret.EditorView a) { a.select(0, a.getDocument().getLength(0) - 1); }
    /** shows the counts of the document of a: pages, words (a CJK character a word each), characters without and with spaces, paragraphs with text */
    public void showReviewStat(WPEditView a, int b) {
        String text = a.getDocument().getTextString(0, a.getDocument().getLength(0)).replaceAll("[\\x00-\\x08\\x0b-\\x1f\\ufffc]", "");
        int words = 0, chars = 0, spaces = 0, paras = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                if (i > 0 && text.charAt(i - 1) != '\n') paras++;
            } else if (Character.isWhitespace(c)) {
                spaces++;
            } else {
                chars++;
                if (isCjk(c) || i == 0 || Character.isWhitespace(text.charAt(i - 1)) || isCjk(text.charAt(i - 1))) words++;
            }
        }
        android.content.Context c = a.getContext();
        new android.app.AlertDialog.Builder(c).setTitle(com.document.office360.R.string.yozo_ui_wp_word_count_title)
                .setMessage(c.getString(com.document.office360.R.string.yozo_ui_wp_word_count, a.getPageCount(), words, chars, chars + spaces, paras))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private static boolean isCjk(char c) {
        Character.UnicodeScript s = Character.UnicodeScript.of(c);
        return s == Character.UnicodeScript.HAN || s == Character.UnicodeScript.HIRAGANA || s == Character.UnicodeScript.KATAKANA || s == Character.UnicodeScript.HANGUL;
    }
    public void insertFTRow(Object a, boolean b) { }
    public void removeFTRow(Object a) { }
    public void insertFTColumn(Object a, boolean b) { }
    public void removeFTColumn(Object a) { }
    public void formatBackground(WPEditView a, Vector b) { }
    public void actionEnd(Object a, int b) { }
    /** puts the watermark b on every page of a's document (null: takes it off), undoably */
    public void formatWatermark(final WPEditView a, Vector b) {
        final emo.wp.model.WPDocument d = (emo.wp.model.WPDocument) a.getDocument();
        final Vector<?>[] other = {b};
        emo.doors.undo.EditAction e = new emo.doors.undo.EditAction() {
            @Override
            public void undo() {
                Vector<?> w = d.watermark;
                d.watermark = other[0];
                other[0] = w;
                a.postInvalidate();
            }
            @Override
            public void redo() { undo(); }
        };
        e.redo();
        a.record(e);
    }
    /** puts the selected text of view a on the clipboard */
    public void editCopy(Object a) {
        String text = ((EditorView) a).getSelectedText();
        android.content.ClipboardManager c = (android.content.ClipboardManager) ((EditorView) a).getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (text != null && c != null) c.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
    }
    /** puts the clipboard's text in place of the selection of view a */
    public void editPaste(Object a, int b) {
        EditorView v = (EditorView) a;
        android.content.ClipboardManager c = (android.content.ClipboardManager) v.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        CharSequence text = c == null || !c.hasPrimaryClip() ? null : c.getPrimaryClip().getItemAt(0).getText();
        if (text != null) v.type(text.toString());
    }
    public void mergeFTCell(Object a) { }
    public void removeFTTable(WPEditView a) { }
    public void splitFTCell(Object a, int b, int c, boolean d) { }
    public void barTrackChange(WPEditView a, boolean b) { a.getDocument().setTrackRevisions(b); }
    public void barTrackChange(WPEditView a) { barTrackChange(a, !a.getDocument().isTrackRevisions()); }
    public void barForwardComment(WPEditView a) { }
    public void barNextComment(WPEditView a) { }
    /** accepts the tracked change at the caret: an insertion stays unmarked, a deletion goes */
    public void barAcceptTrack(WPEditView a) { int[] c = change(a); if (c[0] < c[1]) resolve(a, 2, c[0], c[1]); }
    public void barAcceptAll(WPEditView a) { resolve(a, 2, 0, a.getDocument().getLength(0)); }
    /** rejects the tracked change at the caret: an insertion goes, a deletion stays unmarked */
    public void barRefuseTrack(WPEditView a) { int[] c = change(a); if (c[0] < c[1]) resolve(a, 1, c[0], c[1]); }
    public void barRefuseAll(WPEditView a) { resolve(a, 1, 0, a.getDocument().getLength(0)); }

    /** run attributes r of v's document marked as a tracked change of type t by the user */
    public static short[] revised(EditorView v, short[] r, int t) {
        AttributeSet2 s = new AttributeSet2(r);
        setter(v).setRevision(s, t, emo.doors.config.DoorsConfig.isEnabled());
        return s.getAttributes(null);
    }

    /** removes b characters from a in v while changes are tracked: tracked insertions go, the rest is marked deleted (undoably) */
    public static void trackRemove(EditorView v, long a, long b) {
        emo.core.text.model.Document d = v.getDocument();
        java.util.function.LongPredicate inserted = i -> setter(v).getRevisionType(new AttributeSet2(d.getRunAttributes(i))) == 1;
        for (long i = a + b - 1; i >= a; i--) {
            long j = i;
            while (j > a && inserted.test(j - 1) == inserted.test(i)) j--;
            v.record(inserted.test(i) ? d.remove(j, i + 1 - j) : d.change(j, i + 1, r -> revised(v, r, 2), null));
            i = j;
        }
    }

    /** ends the tracked changes of v's document from s to e: the text of type gone goes, the rest stays unmarked (undoably) */
    private static void resolve(WPEditView v, int gone, int s, int e) {
        emo.core.text.model.Document d = v.getDocument();
        emo.wp.model.AttributeSetter as = setter(v);
        java.util.function.IntPredicate goes = i -> as.getRevisionType(new AttributeSet2(d.getRunAttributes(i))) == gone;
        for (int j = e - 1; j >= s; j--) {
            int i = j + 1;
            while (i > s && goes.test(i - 1)) i--;
            if (i <= j) v.record(d.remove(i, j + 1 - i));
            e -= j + 1 - i;
            j = Math.min(j, i);
        }
        v.record(d.change(s, e, r -> as.getRevisionType(new AttributeSet2(r)) == 0 ? r : revised(v, r, 0), null));
    }

    /** the tracked change at the caret of v (at it or ending at it): the run of one type and author round it, as {start, end}; empty when there is none */
    private static int[] change(WPEditView v) {
        emo.core.text.model.Document d = v.getDocument();
        emo.wp.model.AttributeSetter as = setter(v);
        java.util.function.IntFunction<String> kind = i -> {
            AttributeSet2 r = new AttributeSet2(d.getRunAttributes(i));
            return as.getRevisionType(r) == 0 ? null : as.getRevisionType(r) + as.getRevisionAuthor(r);
        };
        int p = (int) v.getSelectionStart();
        if (kind.apply(p) == null && p > 0) p--;
        String k = kind.apply(p);
        int s = p, e = k == null ? p : p + 1;
        while (k != null && s > 0 && k.equals(kind.apply(s - 1))) s--;
        while (k != null && e < d.getLength(0) && k.equals(kind.apply(e))) e++;
        return new int[] {s, e};
    }
    public void formatWaterMark(EditorView a, String b, Object c, int d, boolean e) { }
    public void editClearContent(EditorView a) { }
    /** copies the selection of view a, then removes it */
    public void editCut(EditorView a) {
        editCopy(a);
        a.remove(a.getSelectionStart(), a.getSelectionEnd() - a.getSelectionStart(), true, false, false);
    }
    public void barSortFTTable(EditorView a, boolean b) { }
    public void openHyperlink(EditorView a) { }
    /** the shape mediator of view a */
    public emo.wp.funcs.wpshape.WPShapeMediator getMeditor(EditorView a) { return a.getMediator(); }
    public void editUndo(WPEditView a) { }
    public void increaseIndent(EditorView a, long[] b, boolean c, boolean d) { }
    public void reduceIndent(EditorView a, long[] b, boolean c, boolean d) { }
    public void barFactualPage(EditorView a, boolean b) { }
    /** inserts a floating-text table made from spec at the caret */
    /** puts a table of b's rows and columns before the caret's paragraph, a paragraph a cell, and puts the caret in its first cell */
    public void insertFTTable(WPEditView a, emo.base.TableSpec b, boolean c) {
        long at = a.getDocument().getParagraph(a.getSelectionStart()).getStartOffset(null);
        for (int i = 0; i < b.rows * b.columns; i++) {
            AttributeSet2 s = new AttributeSet2();
            setter(a).setCell(s, i / b.columns, i % b.columns);
            a.record(a.getDocument().insertString(at + i, "\n", a.getDocument().getRunAttributes(at), s.getAttributes(null)));
        }
        a.select(at, at);
    }
}
