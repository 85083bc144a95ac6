package emo.simpletext.caret;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.f_2;
import emo.wp.control.ActionManager;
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

/** Stand-in for the engine's EditorView: the text editor component; keeps the state callers set. */
public class EditorView extends android.view.ViewGroup implements emo.kernel.text.layout.LayoutPainter, emo.kit.text.editor.TextComponent {

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    protected Document document;
    protected Caret caret;
    protected float zoom = 1f;

    public EditorView(Context context, Document doc, int type) {
        super(context);
        document = doc;
        componentType = type;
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
    private final EditorUi ui = new EditorUi();
    public EditorUi getUI() { return ui; }
    public TextObject2 getTextObject() { return null; }
    public void setViewBackground(f_2 a) { }
    public ViewState getViewState() { return viewState; }
    public void setViewState(ViewState a) { viewState = a; }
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
    public FTState getFTState() { return null; }
    public float getZoom() { return zoom; }
    public int getComponentType() { return componentType; }
    public WordInfo getWordInfo() { return null; }
    public long[] getSelectionArray() { return null; }
    public ad modelToView(long a, boolean b) { return null; }
    public long getSolidObjectOffset(ab a) { return 0; }
    public ad getRealEditRect(SolidObject a, ab b) { return null; }
    public boolean isSelectTextStatus() { return false; }
    public boolean isMultiSelectMode() { return multiSelectMode; }
    public long getSelectionStart() { return 0; }
    public long getSelectionEnd() { return 0; }
    public ActionManager getActionManager() { return actionManager; }
    public Highlight getHighlighter() { return highlighter; }
    public boolean isInkMark() { return false; }
    public boolean isWriteFlag() { return writeFlag != 0; }
    public void repaint() { }
    public long[] getSelectionArray2() { return null; }
    public emo.wp.funcs.wpshape.WPShapeMediator getMediator() { return null; }
    public void setWriteFlag(int a) { writeFlag = a; }
    public void select(long a, long b) { }
    public void startViewEvent() { pauseEvent = false; }
    public void showSoftInput() { }
    public String getSelectedText() { return null; }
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
    public void installHighlighter(Highlight a) { highlighter = a; }
    public void installState(ViewState a) { viewState = a; }
    public ViewState getState() { return viewState; }
    public com.android.a.a.j getFont() { return null; }
    public f_2 getViewForeground() { return null; }
    public void repaint(int a, int b, int c, int d) { }
    public boolean isPauseEvent() { return pauseEvent; }
    public boolean isLegalDot(long a, boolean b) { return false; }
    public CaretEvent getCurrentLayoutEvent() { return null; }
    public boolean isAutoSrcollByCaret() { return false; }
    public com.android.a.a.y getInsets() { return null; }
    public void computeVisibleRect(ad a) { }
    public boolean isFormulaEditor() { return false; }
    public RSManager getRSManager() { return rsManager; }
    public void scrollRectToVisible(ad a) { }
    public boolean isCaptionType() { return false; }
    public long getMinOffset() { return 0; }
    public boolean isReadMode() { return readMode; }
    /** the attributes of the text to be typed, held by the input attribute manager */
    public AttributeSet2 getInputAttributes() { return inputAttrManager == null ? null : (AttributeSet2) inputAttrManager.getAttributes(); }
    public boolean isAltSelectMode() { return altSelectMode; }
    public void setAltSelectMode(boolean a) { altSelectMode = a; }
    public void repaint(ad a) { }
    public boolean isDisplayTogether() { return false; }
    public void setMultiSelectMode(boolean a) { multiSelectMode = a; }
    public void setNeedCaretMagic(boolean a) { }
    public void repaint2(int a, int b, int c, int d) { }
    public boolean isNeedShowNullParaList() { return needShowNullParaList; }
    public void setShowNullParaList(boolean a) { }
    public boolean isActive() { return false; }
    public com.android.a.a.ad getVisibleRect() { return null; }
    public void initActiveCompoundEdit() { }
    public int checkRemove(long a, long b) { return 0; }
    public void remove(long a, long b, boolean c, boolean d, boolean e) { }
    public void fireUndoableEditUpdate(Object a) { }
    protected UndoManager undoManager;
    public UndoManager getUndoManager() { return undoManager; }
    public void installUndoManager(UndoManager a) { undoManager = a; }
    public void uninstallUndoManager(UndoManager a) { if (undoManager == a) undoManager = null; }
    public int getViewType() { return 0; }
    public void fireRulerEvent() { }
    public void fireStatusBarEvent(boolean a) { }
    public boolean isEnterHighligtDisply() { return enterHighligtDisply; }
    public String getText(long a, int b) { return null; }
    public void adjustViewLocation(int a, int b) { }
    public boolean getHFEditing() { return hFEditing; }
    public boolean setHFEditing(boolean a, boolean b) { return false; }
    public void setHFEditing(boolean a) { hFEditing = a; }
    public boolean isFactualPage() { return factualPage; }
    public void insertPicOrVideo(int a, int b, String c, int d) { }
    public int getPageCount() { return 0; }
    public int getPageIndex(int a) { return 0; }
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
    public void repaint2(ad a) { }
    public void repaint2() { }
    public void resetSize(int a, float b) { }
    public void hideSoftInput() { }
    public String getText() { return null; }
    public AttributeSet2 getCharacterAttributes(long a) { return null; }
    public void replaceSelection(String a, long b, long c, AttributeSet2 d) { }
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
