package emo.simpletext.caret;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.f_2;
import emo.wp.control.ActionManager;
import emo.wp.model.AttributeSetter;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.layout.CaretEvent;
import android.content.Context;
import emo.core.text.model.Document;
import emo.h.render.DocumentMediator;
import emo.wp.funcs.spgm.EngSpGmChecker;
import java.util.Hashtable;
import emo.core.text.edit.Highlight;
import emo.wp.control.KeyManager;
import java.util.Locale;
import emo.wp.control.RSManager;
import emo.wp.control.SecurityChecker;
import emo.core.shape.SolidObject;
import emo.kernel.item.shape.TextObject2;
import emo.simpletext.model.UndoManager;
import android.view.View;
import emo.pg.ptext.WordInfo;

/**
 * The engine's EditorView: the text editor component. It shows the root of its view mode (the
 * page layout of a word document) zoomed, with the selection and the caret; in edit mode it takes
 * focus and an input connection, and typed, deleted, cut and pasted text goes into the document
 * at the caret, each change recorded by the undo manager. Other state is kept as callers set it.
 */
public class EditorView extends android.view.ViewGroup implements emo.kernel.text.layout.LayoutPainter, emo.kit.text.editor.TextComponent {

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** the left edge of the pages in unzoomed units: the pages stand in the middle of the view */
    public float getPageX() {
        return Math.max(0, (getWidth() / zoom - (pageRoot() == null ? emo.wp.embed.RootView.PAGE_W : pageRoot().getWidth())) / 2);
    }

    private emo.wp.embed.RootView pageRoot() {
        return ui.getRootView() instanceof emo.wp.embed.RootView ? (emo.wp.embed.RootView) ui.getRootView() : null;
    }

    @Override
    protected void onDraw(android.graphics.Canvas g) {
        // a slide's text is edited over its shape, which the slide shows through
        if (!(viewState instanceof emo.pg.ptext.PGViewState)) g.drawColor(0xFFE0E0E0);
        emo.wp.embed.RootView root = pageRoot();
        if (root == null || document == null) return;
        g.save();
        g.scale(zoom, zoom);
        g.save();
        root.paint(g);
        g.restore();
        long s = getSelectionStart(), e = getSelectionEnd();
        if (s != e) {
            android.graphics.Paint p = new android.graphics.Paint();
            p.setColor(0x553399FF);
            for (long i = s; i < e; i++) {
                emo.core.view.layout.Bounds a = root.modelToView(i, false, (Object) null), b = root.modelToView(i + 1, true, (Object) null);
                g.drawRect(a.x, a.y, b.y == a.y ? b.x : a.x + 4, a.y + a.height, p);
            }
        }
        g.restore();
        if (highlighter != null) {
            emo.commonkit.font.Canvas2 g2 = emo.commonkit.font.Canvas2.create(getContext(), g);
            highlighter.paintHighlights(g2);
            g2.dispose();
        }
        if (editable) tableControl.draw(this, g, zoom);
        if (caret != null && editable && hasFocus()) caret.draw(g);
    }

    /** the frame, row and column headers and selection of the table at the caret */
    private final emo.table.control.TableController tableControl = new emo.table.control.TableController(this);

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), w), getDefaultSize(getSuggestedMinimumHeight(), h));
    }

    @Override
    protected int computeVerticalScrollRange() {
        emo.wp.embed.RootView root = pageRoot();
        return root == null ? getHeight() : (int) (root.getHeight() * zoom);
    }

    @Override
    public boolean onCheckIsTextEditor() { return editable; }

    @Override
    public android.view.inputmethod.InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo info) {
        if (!editable) return null;
        info.inputType = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        return new android.view.inputmethod.BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int position) {
                type(text.toString());
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int before, int after) {
                removeAround(before, after);
                return true;
            }
        };
    }

    /** removes the selection, or else the characters before and after the caret, unless checkRemove refuses */
    private void removeAround(int before, int after) {
        long s = getSelectionStart(), e = getSelectionEnd();
        long a = s != e ? s : Math.max(0, s - before), b = s != e ? e - s : s - a + after;
        if (checkRemove(a, b) == 0) remove(a, b, true, false, false);
    }

    @Override
    public boolean onKeyDown(int code, android.view.KeyEvent event) {
        if (editable && code == android.view.KeyEvent.KEYCODE_DEL) {
            removeAround(1, 0);
            return true;
        }
        if (editable && code == android.view.KeyEvent.KEYCODE_ENTER) {
            type("\n");
            return true;
        }
        if (editable && event.getUnicodeChar() != 0) {
            type(String.valueOf((char) event.getUnicodeChar()));
            return true;
        }
        return super.onKeyDown(code, event);
    }

    /** puts text in place of the selection, in the attributes text typed there takes; refused where the removal is (checkRemove) */
    public void type(String text) {
        long s = getSelectionStart(), e = getSelectionEnd();
        if (checkRemove(s, e - s) == 0) replaceSelection(text, s, e, typedAttributes());
    }

    /** the attributes text typed in place of the selection takes: those set at the caret or else those of the text before it in its paragraph (at its start, of the caret's) */
    public AttributeSet2 typedAttributes() {
        long s = getSelectionStart(), e = getSelectionEnd();
        Object set = inputAttrManager == null || s != e ? null : inputAttrManager.getAttributesAt(s);
        return set != null ? (AttributeSet2) set : getCharacterAttributes(s > 0 && !"\n".equals(getText(s - 1, 1)) ? s - 1 : s);
    }

    /** the offset at view point (x, y), found by the view state's mouse info from the touch anchor */
    private long offsetAt(float x, float y) {
        MouseViewInfo info = viewState == null ? null : viewState.getMVInfo();
        if (info == null || mouseManager == null) return ui.viewToModel(x, y, null, false);
        mouseManager.getCursorState().setAnchor(new com.android.a.a.ab((int) x, (int) y));
        return info.computeCaretOffset(false);
    }

    final CopyPasteMenu menu = new CopyPasteMenu(this);
    private float downX, downY;
    private long downOffset;
    private boolean dragging;

    /**
     * A tap places the caret and, in edit mode, brings up the keyboard; a drag from it selects in
     * edit mode and scrolls otherwise; in edit mode a tap or a finished selection offers the copy and paste menu.
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (pageRoot() == null || caret == null) return super.onTouchEvent(ev);
        float x = ev.getX() + getScrollX(), y = ev.getY() + getScrollY();
        switch (ev.getActionMasked()) {
        case android.view.MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downOffset = offsetAt(x, y);
            dragging = false;
            return true;
        case android.view.MotionEvent.ACTION_MOVE:
            if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) < 10) return true;
            if (!dragging && editable) caret.setDot(downOffset);
            dragging = true;
            if (editable) {
                caret.moveDot(offsetAt(x, y));
            } else {
                scrollTo(getScrollX(), (int) Math.max(0, Math.min(computeVerticalScrollRange() - getHeight(), getScrollY() + downY - ev.getY())));
                downY = ev.getY();
            }
            invalidate();
            return true;
        case android.view.MotionEvent.ACTION_UP:
            if (!dragging) {
                // a tap on the table's handle selects the whole table, on a row or column header its cells, else it places the caret
                emo.core.model.table.TableModel t = editable && tableControl.hitTestIcon(x / zoom, y / zoom) ? tableControl.getCurrentTable() : null;
                long[] cells = editable && t == null && tableControl.hitTestHandle(x / zoom, y / zoom) ? tableControl.getHeaderCells() : null;
                if (t != null) select(t.getEndOffset(), t.getStartOffset());
                else if (cells != null) caret.restoreSelection(cells, cells[cells.length - 1], cells[2], false, cells);
                else caret.setDot(downOffset);
                if (editable) {
                    requestFocus();
                    showSoftInput();
                }
            }
            if (editable && !objectSelected() && (!dragging || getSelectionStart() != getSelectionEnd())) {
                // at a caret the selection menu (select, select all, paste), at a selection the edit menu; building it reports the caret's state (388)
                menu.showOnEvent(ev, getSelectionStart() != getSelectionEnd() ? CopyPasteMenu.TYPE_EDIT : CopyPasteMenu.TYPE_SELECTION);
                post(new Runnable() {
                    @Override
                    public void run() {
                        menu.showPendingPopup();
                    }
                });
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** whether a shape or picture of the view is selected (its tab shows, not the caret's menu) */
    protected boolean objectSelected() {
        return false;
    }

    /** records an edit with the undo manager (unless undo is paused) and reports the undo state */
    public void record(emo.doors.undo.EditAction edit) {
        if (replacing != null) replacing.addEdit(edit);
        else if (edit != null && undoManager != null && !pauseUndo) undoManager.addEdit(edit);
    }

    /** the edits of the replacement under way, recorded as one */
    private emo.doors.undo.AttributeBatch replacing;

    protected Document document;
    protected Caret caret;
    protected float zoom = 1f;

    public EditorView(Context context, Document doc, int type) {
        super(context);
        document = doc;
        componentType = type;
        setWillNotDraw(false);
        if (doc != null) {
            doc.addChangeListener(new java.util.function.LongConsumer() {
                @Override
                public void accept(long dot) {
                    if (pageRoot() != null) pageRoot().resetLayout();
                    if (caret != null && dot >= 0 && ui.getRootView() != null) caret.setDot(Math.min(dot, document.getLength(0) - 1));
                    invalidate();
                }
            });
        }
    }
    protected ViewState viewState;
    protected boolean needShowNullParaList;
    protected int writeFlag;
    protected boolean enterHighligtDisply;
    protected boolean altSelectMode;
    protected boolean multiSelectMode;
    protected boolean hFEditing;
    protected int componentType;
    protected boolean pauseUndo;
    protected boolean readMode;
    public Document getDocument() { return document; }
    protected boolean pauseEvent, factualPage, editable;
    protected Highlight highlighter;
    protected InputAttrManager inputAttrManager;
    protected InputHandler input;
    public void stopViewEvent() { pauseEvent = true; }
    private final EditorUi ui = new EditorUi(this);
    public EditorUi getUI() { return ui; }
    public TextObject2 getTextObject() { return null; }
    public void setViewBackground(f_2 a) { }
    public ViewState getViewState() { return viewState; }
    /** installs view state a in place of the one installed before */
    public void setViewState(ViewState a) {
        if (viewState != null && viewState != a) viewState.uninstall();
        viewState = a;
        if (a != null) a.install();
    }
    /** per-editor cache of managers, by name */
    protected final Hashtable funcTable = new Hashtable();
    public Hashtable getFuncTable() { return funcTable; }
    protected ActionManager actionManager;
    protected KeyManager keyManager;
    protected MouseManager mouseManager;
    protected RSManager rsManager;
    public void installActionManager(ActionManager a) { actionManager = a; }
    public MouseManager getMouseManager() { return mouseManager; }
    public void installKeyManager(KeyManager a) { keyManager = a; }
    public KeyManager getKeyManager() { return keyManager; }
    public void setCheckManager(SecurityChecker a) { }
    public void setNeedAutoCorrect(boolean a) { }
    public void setNeedAltSelect(boolean a) { }
    public void setNeedCtrlSelect(boolean a) { }
    public void setNeedTextClick(boolean a) { }
    public void setNeedWheelScroll(boolean a) { }
    public void setShowAllMark(int a) { }
    public void setShowParaMark(int a) { }
    public void setShowSpaceMark(int a) { }
    public void setShowTabMark(int a) { }
    public Caret getCaret() { return caret; }
    public void setNeedShowNullParaList(boolean a) { needShowNullParaList = a; }
    public void uninstallRSManager() { rsManager = null; }
    public void uninstallActionManager() { actionManager = null; }
    public void uninstallMouseManager() { mouseManager = null; }
    public void uninstallKeyManager() { keyManager = null; }
    public void uninstallSpGmChecher(Locale a) { checker = null; }
    public boolean isEditable() { return editable; }
    private final FTState ftState = new FTState();
    public FTState getFTState() { return ftState; }
    public float getZoom() { return zoom; }
    public int getComponentType() { return componentType; }
    private final WordInfo wordInfo = new WordInfo(this);
    public WordInfo getWordInfo() { return wordInfo; }
    /** the selected ranges: their count, an unused slot, then start and end of each */
    public long[] getSelectionArray() { return new long[] {1, 0, getSelectionStart(), getSelectionEnd()}; }
    /** the caret box at offset a in view pixels */
    public ad modelToView(long a, boolean b) { return ui.modelToView(a, b); }
    public long getSolidObjectOffset(ab a) { return 0; }
    public ad getRealEditRect(SolidObject a, ab b) { return null; }
    public boolean isSelectTextStatus() { return false; }
    public boolean isMultiSelectMode() { return multiSelectMode; }
    public long getSelectionStart() { return caret == null ? 0 : Math.min(caret.getDot(), caret.getMark()); }
    public long getSelectionEnd() { return caret == null ? 0 : Math.max(caret.getDot(), caret.getMark()); }
    public ActionManager getActionManager() { return actionManager; }
    public Highlight getHighlighter() { return highlighter; }
    public boolean isInkMark() { return false; }
    public boolean isWriteFlag() { return writeFlag != 0; }
    public void repaint() { invalidate(); }
    public long[] getSelectionArray2() { return getSelectionArray(); }
    private emo.wp.funcs.wpshape.WPShapeMediator mediator;
    public emo.wp.funcs.wpshape.WPShapeMediator getMediator() {
        if (mediator == null) mediator = new emo.wp.funcs.wpshape.WPShapeMediator(this);
        return mediator;
    }
    public void setWriteFlag(int a) { writeFlag = a; }
    public void select(long a, long b) { caret.setDot(a); caret.moveDot(b); }
    public void startViewEvent() { pauseEvent = false; }
    public void showSoftInput() {
        android.view.inputmethod.InputMethodManager m = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) m.showSoftInput(this, 0);
    }
    public String getSelectedText() { return getSelectionStart() == getSelectionEnd() ? null : getText(getSelectionStart(), (int) (getSelectionEnd() - getSelectionStart())); }
    public void setAdjustVisible(boolean a) { }
    public void setAutofit(boolean a) { }
    public void setAutoFireEvent(boolean a) { }
    public void setNeedInputTimerStar(boolean a) { }
    public void setEnterHighligtDisply(boolean a) { enterHighligtDisply = a; }
    public void uninstallInputAttrManager() { inputAttrManager = null; }
    public void uninstallInput() { input = null; }
    public void setEchoCharIsSet(boolean a) { }
    public void setEchoChar(char a) { }
    public boolean isFEtextComType() { return false; }
    public InputHandler getInput() { return input; }
    public InputAttrManager getInputAttrManager() { return inputAttrManager; }
    public void installCaret(Caret a) { caret = a; }
    public void fireCaretUpdate(CaretUpdate e) { }
    /** installs highlighter a with no range selected */
    public void installHighlighter(Highlight a) {
        highlighter = a;
        if (a != null && a.getRanges() == null) a.initRanges();
    }
    public void installState(ViewState a) { viewState = a; }
    public ViewState getState() { return viewState; }
    public com.android.a.a.j getFont() { return null; }
    public f_2 getViewForeground() { return null; }
    public void repaint(int a, int b, int c, int d) { invalidate(); }
    public boolean isPauseEvent() { return pauseEvent; }
    public boolean isLegalDot(long a, boolean b) { return ui.getRootView() != null; }
    public CaretEvent getCurrentLayoutEvent() { return null; }
    public boolean isAutoSrcollByCaret() { return false; }
    public com.android.a.a.y getInsets() { return null; }
    public void computeVisibleRect(ad a) { a.a(getScrollX(), getScrollY(), getWidth(), getHeight()); }
    public boolean isFormulaEditor() { return false; }
    public RSManager getRSManager() { return rsManager; }
    /** scrolls the view vertically until rectangle a (view pixels) shows */
    public void scrollRectToVisible(ad a) {
        int y = getScrollY();
        if (a.b < y) y = a.b;
        else if (a.b + a.d > y + getHeight()) y = a.b + a.d - getHeight();
        scrollTo(getScrollX(), Math.max(0, y));
    }
    public boolean isCaptionType() { return false; }
    public long getMinOffset() { return 0; }
    public boolean isReadMode() { return readMode; }
    /** the attributes of the text to be typed, held by the input attribute manager */
    public AttributeSet2 getInputAttributes() { return inputAttrManager == null ? null : (AttributeSet2) inputAttrManager.getAttributes(); }
    public boolean isAltSelectMode() { return altSelectMode; }
    public void setAltSelectMode(boolean a) { altSelectMode = a; }
    public void repaint(ad a) { invalidate(); }
    public boolean isDisplayTogether() { return false; }
    public void setMultiSelectMode(boolean a) { multiSelectMode = a; }
    public void setNeedCaretMagic(boolean a) { }
    public void repaint2(int a, int b, int c, int d) { }
    public boolean isNeedShowNullParaList() { return needShowNullParaList; }
    public void setShowNullParaList(boolean a) { }
    /** the view is active while it shows */
    public boolean isActive() { return isShown(); }
    public com.android.a.a.ad getVisibleRect() { return new ad(getScrollX(), getScrollY(), getWidth(), getHeight()); }
    public void initActiveCompoundEdit() { }
    /** 1 when the b characters from a hold the end of a cell's last paragraph or of a paragraph before a cell, which keeps each cell whole; else 0 */
    public int checkRemove(long a, long b) {
        if (a < 0 || b < 1 || !(document.getAttributeStyleManager() instanceof AttributeSetter)) return 0;
        AttributeSetter as = (AttributeSetter) document.getAttributeStyleManager();
        for (long e = document.getParagraph(a).getEndOffset(document) - 1; e < a + b && e + 1 < document.getLength(0);
                e = document.getParagraph(e + 1).getEndOffset(document) - 1) {
            int cell = as.getCell(document.getParagraph(e).getAttributes()), next = as.getCell(document.getParagraph(e + 1).getAttributes());
            if (cell != next && (cell >= 0 || next >= 0)) return 1;
        }
        return 0;
    }
    /** removes b characters from offset a (undoably); while changes are tracked, marks them deleted instead */
    public void remove(long a, long b, boolean c, boolean d, boolean e) {
        if (a >= 0 && b > 0 && document.isTrackRevisions()) {
            ActionManager.trackRemove(this, a, b);
            caret.setDot(a);
        } else if (a >= 0 && b > 0) record(document.remove(a, b));
    }
    public void fireUndoableEditUpdate(Object a) { }
    protected UndoManager undoManager;
    public UndoManager getUndoManager() { return undoManager; }
    public void installUndoManager(UndoManager a) { undoManager = a; }
    public void uninstallUndoManager(UndoManager a) { if (undoManager == a) undoManager = null; }
    public int getViewType() { return 0; }
    public void fireRulerEvent() { }
    public void fireStatusBarEvent(boolean a) { }
    public boolean isEnterHighligtDisply() { return enterHighligtDisply; }
    public String getText(long a, int b) { return document.getTextString(a, b); }
    public void adjustViewLocation(int a, int b) { }
    public boolean getHFEditing() { return hFEditing; }
    public boolean setHFEditing(boolean a, boolean b) { return false; }
    public void setHFEditing(boolean a) { hFEditing = a; }
    public boolean isFactualPage() { return factualPage; }
    public void insertPicOrVideo(int a, int b, String c, int d) { }
    public int getPageCount() { return pageRoot() == null ? 0 : pageRoot().getPageCount(); }
    /** the number (from 1) of page a, or for a < 0 of the page in the middle of the view */
    public int getPageIndex(int a) { return 1 + (a >= 0 ? a : (int) ((getScrollY() + getHeight() / 2) / zoom / (emo.wp.embed.RootView.PAGE_H + emo.wp.embed.RootView.GAP))); }
    protected EngSpGmChecker checker;
    public EngSpGmChecker getChecker() { return checker; }
    public int getPreviewType() { return 0; }
    public boolean isNeedSpell() { return false; }
    public void installSpGmChecker(Locale a, EngSpGmChecker b) { checker = b; }
    public void setComponentType(int a) { componentType = a; }
    protected final ViewManager viewManager = new ViewManager(this);
    public ViewManager getViewManager() { return viewManager; }
    public boolean isPauseUndo() { return pauseUndo; }
    public void setPauseUndo(boolean a) { pauseUndo = a; }
    public void setShowHiddenMark(int a) { }
    public void setReadMode(boolean a) { readMode = a; }
    public long getTextFrameSelectOffset() { return 0; }
    public boolean isEdit_Selectable() { return false; }
    public void repaint2(ad a) { invalidate(); }
    public void repaint2() { invalidate(); }
    public void resetSize(int a, float b) { }
    public void hideSoftInput() {
        android.view.inputmethod.InputMethodManager m = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) m.hideSoftInputFromWindow(getWindowToken(), 0);
    }
    public String getText() { return document.getTextString(0, document.getLength(0)); }
    public AttributeSet2 getCharacterAttributes(long a) { return document.getLeaf(a).getAttributes(); }
    /** puts text a with attributes d in place of offsets b to c (undoably, one edit) */
    public void replaceSelection(String a, long b, long c, AttributeSet2 d) {
        emo.doors.undo.AttributeBatch batch = replacing = new emo.doors.undo.AttributeBatch();
        try {
            if (c > b) remove(b, c - b, true, false, false);
            short[] run = d == null ? null : d.getAttributes(document);
            if (a.length() > 0) record(document.insertString(b, a, document.isTrackRevisions() ? ActionManager.revised(this, run, 1) : run, null));
        } finally {
            replacing = null;
        }
        batch.end();
        if (c > b || a.length() > 0) record(batch);
    }
    public void installMouseManager(MouseManager a) { mouseManager = a; }
    public void installInputAttrManager(InputAttrManager a) { inputAttrManager = a; }
    public void installInput(InputHandler a) { input = a; }
    public void installRSManager(RSManager a) { rsManager = a; }
    public void installStatusManager(Object a) { }
    public void addViewChangeListener(Object a) { }
    public void setFactualPage(boolean a) { factualPage = a; }
    public void setAllowMultipage(boolean a) { }
    public void setZoomFont(float a) { }
}
