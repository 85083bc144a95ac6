package emo.highlight;

/** Stand-in for the engine's ObjectView. */
public class ObjectView extends android.view.View implements emo.core.shape.ViewContext, HighlightView {

    public ObjectView(android.content.Context context, emo.h.render.DocumentMediator mediator, boolean glic) {
        super(context);
    }
    public Object aGSlide;
    public boolean changed;
    public emo.core.shape.SolidObject[] currentObjects;
    public emo.core.shape.SolidObject editObject;
    public Object fontMetrics;
    public boolean isLineEdit;
    public boolean isPreview;
    public emo.h.render.DocumentMediator mediator;
    public com.android.a.a.d.n viewPoint = new com.android.a.a.d.n.a();
    protected boolean isDrawAbsorb;
    protected boolean editorActive;
    protected emo.core.ViewChangeHandler viewChange;
    private double viewScale = 1.0;
    private GestureHandlerBase mouseEvent;
    private boolean dndDragging;

    public emo.core.shape.SolidObject[] getCurrentObjects() {
        return null;
    }

    public int getEditMode() {
        return 0;
    }

    public emo.core.shape.SolidObject getEditObject() {
        return editObject;
    }

    public emo.simpletext.caret.EditorView getEditor() {
        return null;
    }


    public emo.sheet.shape.ObjectMediator getMediator() {
        return mediator;
    }

    public GestureHandlerBase getMouseEvent() {
        return mouseEvent;
    }


    public double getViewScale() {
        return viewScale;
    }

    public double getWHScale() {
        return 0;
    }



    public boolean isEditing() {
        return editObject != null;
    }

    public void repaint(emo.core.shape.SolidObject[] a0, boolean a1) {
    }

    public void resetEditorBounds() {
    }


    public void beginEdit() {
    }

    public void beginEdit(emo.core.shape.SolidObject a0) {
        editObject = a0;
    }

    public void dispose() {
    }

    public long getEndOffset(Object a0) {
        return 0;
    }

    public long getStartOffset(Object a0) {
        return 0;
    }

    public com.android.a.a.d.n getViewLocation() {
        return null;
    }

    public byte getWrapType() {
        return 0;
    }

    protected void installListeners() {
        if (mouseEvent == null) {
            mouseEvent = createMouseListener();
        }
    }

    protected void onSizeChanged(int a0, int a1, int a2, int a3) {
    }

    public void setDndDragging(boolean v) {
        dndDragging = v;
    }

    public void stateChanged(Object a0) {
    }

    public void stopEdit() {
        editObject = null;
    }

    protected void uninstallListeners() {
        mouseEvent = null;
    }

    public void setViewScale(double scale) {
        viewScale = scale;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setChanged(boolean v) {
        changed = v;
    }

    protected GestureHandlerBase createMouseListener() {
        return null;
    }

    public boolean isDrawBorder() {
        return false;
    }

    public void paintBackground(com.android.a.a.p g, double scaleX, double scaleY, com.android.a.a.d.n origin) {
    }

    public void paintAllObject(com.android.a.a.p g, emo.core.shape.SolidObject[] objs, double scaleX, double scaleY,
                               com.android.a.a.d.n origin, emo.kernel.graphics.DrawContext m) {
        for (int i = 0; objs != null && i < objs.length; i++) {
            paintObject(g, objs[i], scaleX, scaleY, origin);
        }
    }

    public void paintObject(com.android.a.a.p g, emo.core.shape.SolidObject obj, double scale, double whScale, com.android.a.a.d.n viewPoint) {
    }

    public void paintAniPath(emo.core.shape.SolidObject[] objects, com.android.a.a.p g, double scale, double whScale, com.android.a.a.d.n viewPoint) {
    }

    public void paintDisplayComment(com.android.a.a.p g, double scaleX, double scaleY, com.android.a.a.d.n origin) {
    }

    public void paintGridAndGuides(com.android.a.a.p g, double whScale, double vScale, com.android.a.a.d.n viewPoint) {
    }

    public void recalcView(emo.core.text.model.Document d, long start, long end) {
    }

    public void recalcTextBox(emo.core.shape.SolidObject shape, int mode) {
    }

    public void changeEditorBackground() {
    }
}
