package emo.highlight;

/**
 * The engine's GestureHandlerBase: the gestures of an object view. A touch outside the shape whose
 * text is edited ends that edit; in edit mode a tap (or double tap) on a shape with text starts
 * editing it. Other gestures are left to the handlers of each kind of view.
 */
public class GestureHandlerBase {
    public emo.core.shape.SolidObject currentInsertObject;
    public GestureMessage message = new GestureMessage();
    public emo.core.shape.ViewContext shapeView;
    public emo.core.shape.SolidObject video;

    public GestureHandlerBase(emo.core.shape.ViewContext view) {
        shapeView = view;
    }

    protected final GestureState containState = new GestureState();

    public GestureState getContainState() {
        return containState;
    }

    public GestureMessage getMessage() {
        return message;
    }

    public void onLongPress(android.view.MotionEvent a0) {
    }

    public boolean onScroll(android.view.MotionEvent a0, android.view.MotionEvent a1, float a2, float a3) {
        return false;
    }

    public boolean onSingleTapConfirmed(android.view.MotionEvent a0) {
        processDoubleTap(a0, ((ObjectView) shapeView).objectAt(a0.getX(), a0.getY()));
        return true;
    }

    protected boolean onTouchDown(android.view.View a0, android.view.MotionEvent a1) {
        ObjectView view = (ObjectView) shapeView;
        if (view.isEditing() && view.objectAt(a1.getX(), a1.getY()) != view.getEditObject()) view.stopEdit();
        return false;
    }

    protected void processDoubleTap(android.view.MotionEvent a0, emo.core.shape.SolidObject a1) {
        ObjectView view = (ObjectView) shapeView;
        if (a1 != null && a1.canEditText() && a1 != view.getEditObject() && emo.main.MainApp.getInstance().isEditView()) view.beginEdit(a1);
    }

    public boolean onFling(android.view.MotionEvent a0, android.view.MotionEvent a1, float a2, float a3) {
        return false;
    }

    public void dealWithSingleText(emo.core.shape.SolidObject[] objs, int cursorWidth, emo.doors.undo.AttributeBatch batch) {
    }

    public void play(emo.core.shape.SolidObject so) {
        video = so;
    }

    protected void stop(emo.core.shape.SolidObject so) {
    }

    /** stops the media object last played */
    public void stopPlayMedia() {
        if (video != null) {
            stop(video);
        }
    }

    public void zoom(boolean zoomIn, double scale) {
    }

    public void zoomEnd() {
    }

}
