package emo.wp.control;

import emo.simpletext.model.AttributeSet2;
import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import emo.main.MainTool;
import emo.simpletext.caret.ControlHandler;
import android.graphics.PointF;

/** The engine's WPEditView: the word-processing editor view (EditorView); other state is kept as callers set it. */
public class WPEditView extends EditorView {
    public WPEditView(Document doc, int viewType) {
        super(MainTool.getContext(), doc, viewType);
        caret = new WPCaret(this); // the word view's caret (callers cast it to WPCaret)
        setEditable(true);
    }
    protected int hightColor;
    protected WordProcessor wordProcessor;
    protected PointF scalePointCenter;
    protected Integer underlineType;
    protected boolean fitWidth;
    public WordProcessor getWordProcessor() { return wordProcessor; }
    /** a scroll of the view is told to the listener of its word mouse manager */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getMouseManager() instanceof WordMouseManager && ((WordMouseManager) getMouseManager()).scrollListener != null) ((WordMouseManager) getMouseManager()).scrollListener.onWordScroll(l - oldl, t - oldt);
    }
    protected final emo.wp.funcs.wpshape.WPShapeMediator shapeMediator = new emo.wp.funcs.wpshape.WPShapeMediator(this);
    @Override
    public emo.wp.funcs.wpshape.WPShapeMediator getMediator() { return shapeMediator; }
    /** text typed while a text box is edited goes into the box */
    @Override
    public void type(String text) { if (!shapeMediator.type(text)) super.type(text); }
    /** a delete while a text box is edited takes from the box's text */
    @Override
    public void remove(long a, long b, boolean c, boolean d, boolean e) { if (!shapeMediator.delete()) super.remove(a, b, c, d, e); }
    /** a removal taken by the edited text box leaves the body's cells whole */
    @Override
    public int checkRemove(long a, long b) { return shapeMediator.getView(this).isEditing() ? 0 : super.checkRemove(a, b); }
    /** a touch selects the shape or picture under it, or none; in clip mode a drag on the selected picture crops it */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        float x = (ev.getX() + getScrollX()) / zoom, y = (ev.getY() + getScrollY()) / zoom;
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            shapeMediator.selectAt(x, y);
            down = new PointF(x, y);
        }
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_UP && down != null && shapeMediator.crop(down.x, down.y, x, y)) return true;
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean objectSelected() {
        return shapeMediator.getSelectedObjects() != null;
    }

    /** where the present touch went down (unzoomed) */
    private PointF down;
    public void setHightColor(int a) { hightColor = a; }
    public void setSoftInputShown(boolean a) { }
    /** the text typed next at the caret takes attributes a */
    public void setInputAttrbutes(AttributeSet2 a) { if (inputAttrManager != null) inputAttrManager.setAttributesAt(getSelectionStart(), a); }
    public ControlHandler getControlHandler() { return null; }
    public void setWordProcessor(WordProcessor a) { wordProcessor = a; }
    public void dispose() { }
    public void setViewBounds(int a, int b, int c, int d) { }
    public int getWriteFlag() { return writeFlag; }
    public int getHightColor() { return hightColor; }
    public int getUnderlineType() { return underlineType == null ? 0 : underlineType; }
    public void setForceScroll(boolean a) { }
    public void fitScreenSize() { }
    public int getViewTypeForZoom() { return 0; }
    public int getViewPageSpace() { return 0; }
    public void setUseBitmapBuffer(boolean a) { }
    public PointF getScalePointCenter() { return scalePointCenter; }
    public void setMutilPointZoom(boolean a) { }
    public boolean isFitWidth() { return fitWidth; }
    public void setScalePointCenter(PointF a) { scalePointCenter = a; }
    public void setZooming(boolean a) { }
    public void resetScoll() { }
    protected boolean isFindSearch;
    public void setIsFindSearch(boolean a) { isFindSearch = a; }
    public boolean getIsFindSearch() { return isFindSearch; }
    public void setKeyboardEnabled(boolean a) { }
    public void switchView(int a) { getUI().getViewport().setPosition(a); }
    public void setInputMode(int a) { }
    public void setUnderlineType(Integer a) { underlineType = a; }
    /** in edit mode the view takes focus (and so the keyboard's input) */
    public void setEditable(boolean a) {
        editable = a;
        setFocusable(a);
        setFocusableInTouchMode(a);
        if (a) requestFocus();
    }
    public void setOnlyRead(boolean a) { }
    public int getWordHeight() { return 0; }
    public int getWordWidth() { return 0; }
    public void clearSelection() { }
    public void highlight(long a, long b) { }
    public void setFitWidth(boolean a) { fitWidth = a; }
    public boolean isScrolling() { return false; }
    public void setNormalZoomX(float a) { }
    public void setNormalTextWidth(int a) { }
    public void setNormalTextHeight(int a) { }
    public void setNormalViewY(int a) { }
    /** public so the page can be drawn into a snapshot canvas */
    @Override
    public void dispatchDraw(android.graphics.Canvas a) { super.dispatchDraw(a); }
    /** installs the view state of kind a (0: the plain word view) */
    public void setViewState(int a) { if (getViewState() == null || getViewState().getType() != a) setViewState(new ViewModeInstaller(this, a)); }
    /** the text of length b from offset a */
    public String getText(long a, long b) { return getText(a, (int) b); }
}
