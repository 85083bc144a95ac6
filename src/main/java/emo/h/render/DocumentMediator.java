package emo.h.render;

/** Stand-in for the engine's DocumentMediator. */
public class DocumentMediator extends emo.sheet.shape.ObjectMediator {
    private float markLineStyle;
    private boolean markRubberMode;
    private com.android.a.a.f_2 markTexture;
    private boolean objectSelected;

    public void deSelectAll() {
    }

    public void deSelectAll(boolean a0) {
    }

    public void endMark() {
    }

    public Object getActiveCellSheet() {
        return null;
    }

    public Object getActiveMasterLibs() {
        return null;
    }

    public int getAppType() {
        return 0;
    }

    public Object getMarkLineWidth() {
        return null;
    }

    public int getMarkPenType() {
        return 0;
    }

    public Object getMarkRubberMode() {
        return null;
    }

    public Object getMarkTexture() {
        return null;
    }

    public emo.pg.model.PageModel getModel() {
        return null;
    }

    public emo.core.shape.SolidObject[] getSelectedObjectsAndComment(int a0) {
        return null;
    }

    public emo.core.shape.SolidObject getSolidObject(emo.chart.model.ChartObject a0) {
        return null;
    }

    public emo.core.shape.ViewContext getView() {
        return null;
    }

    public void initData() {
    }

    public Object isMarkHide() {
        return null;
    }

    public void method_formatTextMargin(float a0, float a1, float a2, float a3) {
    }

    public void registerView(emo.pg.view.AbstractSlideView a0, boolean a1) {
    }

    public void setMarkHide(Boolean a0, boolean a1) {
    }

    public void setMarkLineStyle(float v) {
        markLineStyle = v;
    }

    public void setMarkRubberMode(boolean v) {
        markRubberMode = v;
    }

    public void setMarkTexture(com.android.a.a.f_2 v) {
        markTexture = v;
    }

    public void setObjectSelected(boolean v) {
        objectSelected = v;
    }

    public void showRubberWindow() {
    }

    public void startMark() {
    }

    public void stopRubberWindow() {
    }

    public void stopRubberWindow(boolean a0) {
    }

    public void addNewShape(int a0, int a1, int a2) {
    }

    public int getFormatPainterMode() {
        return 0;
    }

    public emo.highlight.GestureHandlerBase getMouseListener() {
        return null;
    }
}
