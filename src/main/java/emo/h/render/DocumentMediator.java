/*
 * Document object mediator that keeps mark settings and the registered view in fields and maps
 * Insert-tab codes to POI shape types. It routes shape format setters to ShapeManager.current. The
 * setShape* methods go through manager(); the other setters write only when a current manager
 * exists. Most of the other methods do nothing or return null, 0 or false.
 */
package emo.h.render;

/** Stand-in for the engine's DocumentMediator. */
public class DocumentMediator extends emo.sheet.shape.ObjectMediator {
    /**
     * Starts as FALSE so that isMarkHide gives a non-null value before any setMarkHide call.
     */
    private Boolean markHide = Boolean.FALSE;
    /**
     * Null until setMarkLineStyle is called, so getMarkLineWidth returns null until then.
     */
    private Float markLineStyle;
    private boolean markRubberMode;
    private com.android.a.a.f_2 markTexture;
    private boolean objectSelected;
    /**
     * Set only by registerView and returned by getView; it stays null until a view is registered.
     */
    private emo.core.shape.ViewContext view;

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
        return markLineStyle;
    }

    public int getMarkPenType() {
        return 0;
    }

    public boolean getMarkRubberMode() {
        return markRubberMode;
    }

    public Object getMarkTexture() {
        return markTexture;
    }

    public emo.core.shape.ObjectModel getModel() {
        return null;
    }

    public emo.core.shape.SolidObject[] getSelectedObjectsAndComment(int a0) {
        return null;
    }

    public emo.core.shape.SolidObject getSolidObject(emo.chart.model.ChartObject a0) {
        return null;
    }

    public emo.core.shape.ViewContext getView() {
        return view;
    }

    public void initData() {
    }

    public Object isMarkHide() {
        return markHide;
    }

    public void method_formatTextMargin(float a0, float a1, float a2, float a3) {
    }

    public void registerView(emo.core.shape.ViewContext a0, boolean a1) {
        view = a0;
    }

    /**
     * The boolean argument is ignored. Passing null makes isMarkHide return null.
     */
    public void setMarkHide(Boolean a0, boolean a1) {
        markHide = a0;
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

    /**
     * the kind of shape the Insert tab's code (a, b) names: a text box for a 8, a line for group 1,
     * an oval for (2, 9), a rounded rectangle for (2, 7), a rectangle else
     */
    public static org.apache.poi.sl.usermodel.ShapeType shapeKind(int a, int b) {
        // The value of a is checked first, so b matters only when a is 2. For example, (8, 9)
        // gives a text box, (1, 7) a line, (2, 9) an ellipse, (2, 7) a round rectangle, and (2, 3)
        // or (3, 9) a rectangle.
        return a == 8 ? org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX : a == 1 ? org.apache.poi.sl.usermodel.ShapeType.LINE
                : a == 2 && b == 9 ? org.apache.poi.sl.usermodel.ShapeType.ELLIPSE : a == 2 && b == 7 ? org.apache.poi.sl.usermodel.ShapeType.ROUND_RECT : org.apache.poi.sl.usermodel.ShapeType.RECT;
    }

    public int getFormatPainterMode() {
        return 0;
    }

    public emo.highlight.GestureHandlerBase getMouseListener() {
        return null;
    }

    // Shape format setters: the values go to the current shape manager, which the editor reads back.
    private emo.kernel.shape.ShapeManager manager() {
        // With no current manager, this returns a new AutoShapeManager made for this call and not
        // stored here.
        return emo.kernel.shape.ShapeManager.current != null ? emo.kernel.shape.ShapeManager.current : new emo.shape.control.AutoShapeManager();
    }

    public void setShapeFillAlpha(int v) {
        manager().fillAlpha = v;
    }

    public void setShapeFillColor(int v) {
        manager().fillColor = v;
    }

    /**
     * Each manager() call looks up the manager again. With no current manager, the colour and the
     * alpha go to two separate new objects.
     */
    public void setShapeFillColorAndAlpha(int color, int alpha) {
        manager().fillColor = color;
        manager().fillAlpha = alpha;
    }

    public void setShapeFillGradient(com.android.a.a.f_2 a0, com.android.a.a.f_2 a1, int a2, int a3) {
    }

    public void setShapeHasLine(boolean v) {
        // Only false changes anything, by setting the width to 0. A true argument leaves the width
        // as it is, so the line returns only through setShapeLineWidth.
        if (!v) manager().lineWidth = 0;
    }

    public void setShapeLineColor(int v) {
        manager().lineColor = v;
    }

    public void setShapeLineWidth(float v) {
        manager().lineWidth = v;
    }

    public void setShapeLineDash(int v) {
        manager().lineDash = v;
    }

    // ShapeFormat and ShapeProperty hand their values to these; the editors' mediators change their shapes.
    public void clearLine() {
        // Unlike the setShape* methods, this and the setters below do nothing when there is no
        // current manager.
        if (emo.kernel.shape.ShapeManager.current != null) emo.kernel.shape.ShapeManager.current.lineWidth = 0;
    }

    public void setLineStyle(int style) {
        if (emo.kernel.shape.ShapeManager.current != null) emo.kernel.shape.ShapeManager.current.lineStyle = style;
    }

    public void setAlignment(int horizontal, int vertical) {
    }

    public void setArrow(com.android.a.a.f_2 color, int type) {
    }

    public void resetShape() {
    }

    public void select() {
    }

    public void setX(int x) {
        // setX writes positionX, but setY has no matching effect.
        if (emo.kernel.shape.ShapeManager.current != null) emo.kernel.shape.ShapeManager.current.positionX = x;
    }

    public void setY(int y) {
    }

    public void setFloatProperty(int key, float value) {
    }

    public void setHeight(int height) {
    }

    public void setLockRatio(boolean lock) {
    }

    public void setWidth(int width) {
    }

    public void setTop(int top) {
    }

    public void setTransparency(int alpha) {
        // Writes the same fillAlpha field as setShapeFillAlpha, but only when a current manager
        // exists.
        if (emo.kernel.shape.ShapeManager.current != null) emo.kernel.shape.ShapeManager.current.fillAlpha = alpha;
    }

    public void setBackColor(com.android.a.a.f_2 color, int type) {
        // Stores the colour as one RGB int. A null colour leaves the fill as it is, and type is
        // ignored.
        if (emo.kernel.shape.ShapeManager.current != null && color != null) emo.kernel.shape.ShapeManager.current.fillColor = color.getRGB();
    }

    public void formatAutoShapeWidth_Height(boolean width, float v) {
    }

    public void fireChangeEvent(emo.core.shape.SolidObject[] a0, int a1) {
    }

    /**
     * Passes 0 to getSelectedObjectsAndComment, which returns null here, so both overloads give
     * null.
     */
    public emo.core.shape.SolidObject[] getSelectedObjects() {
        return getSelectedObjectsAndComment(0);
    }

    public emo.core.shape.SolidObject[] getSelectedObjects(int a0) {
        return getSelectedObjectsAndComment(a0);
    }

    public int getYutongMode() {
        return 0;
    }

    /**
     * Delegates to the no-argument deSelectAll.
     */
    public void deselect() {
        deSelectAll();
    }

    /** sets the view's cursor back to the default one */
    public void resetCursor() {
    }

    /** Stand-in: clears the content of the selection; nothing is kept selected here. */
    public void clearContent() {
    }
}
