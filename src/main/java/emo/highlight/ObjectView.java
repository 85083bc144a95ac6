package emo.highlight;

/** Stand-in for the engine's ObjectView. */
public class ObjectView extends android.view.View implements emo.core.shape.ViewContext {

    public ObjectView(android.content.Context context, emo.h.render.DocumentMediator mediator, boolean glic) {
        super(context);
    }
    public Object aGSlide;
    public Object changed;
    public Object currentObjects;
    public emo.core.shape.SolidObject editObject;
    public Object fontMetrics;
    public boolean isLineEdit;
    public boolean isPreview;
    public Object mediator;
    public com.android.a.a.d.n viewPoint;
    private boolean dndDragging;

    public emo.core.shape.SolidObject[] getCurrentObjects() {
        return null;
    }

    public int getEditMode() {
        return 0;
    }

    public emo.core.shape.SolidObject getEditObject() {
        return null;
    }

    public emo.simpletext.caret.EditorView getEditor() {
        return null;
    }


    public emo.sheet.shape.ObjectMediator getMediator() {
        return null;
    }

    public Object getMouseEvent() {
        return null;
    }


    public double getViewScale() {
        return 0;
    }

    public double getWHScale() {
        return 0;
    }



    public boolean isEditing() {
        return false;
    }

    public void repaint(emo.core.shape.SolidObject[] a0, boolean a1) {
    }

    public void resetEditorBounds() {
    }


    public void beginEdit() {
    }

    public void beginEdit(emo.core.shape.SolidObject a0) {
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

    public void installListeners() {
    }

    protected void onSizeChanged(int a0, int a1, int a2, int a3) {
    }

    public void setDndDragging(boolean v) {
        dndDragging = v;
    }

    public void stateChanged(Object a0) {
    }

    public void stopEdit() {
    }

    public void uninstallListeners() {
    }

}
