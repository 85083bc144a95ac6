package emo.highlight;

/** Stand-in for the engine's GestureHandlerBase. */
public class GestureHandlerBase {
    public Object currentInsertObject;
    public Object message;
    public emo.pg.view.AbstractSlideView shapeView;
    public Object video;

    public Object getContainState() {
        return null;
    }

    public Object getMessage() {
        return null;
    }

    public void onLongPress(android.view.MotionEvent a0) {
    }

    public boolean onScroll(android.view.MotionEvent a0, android.view.MotionEvent a1, float a2, float a3) {
        return false;
    }

    public boolean onSingleTapConfirmed(android.view.MotionEvent a0) {
        return false;
    }

    public void onTouchDown(android.view.View a0, android.view.MotionEvent a1) {
    }

    public void processDoubleTap(android.view.MotionEvent a0, emo.core.shape.SolidObject a1) {
    }

}
