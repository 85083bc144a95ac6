package emo.commonkit.stroke;

/** Stand-in for the engine's ViewRefresher. */
public class ViewRefresher {
    public Object needsRedraw;

    public ViewRefresher(android.content.Context a0, emo.commonkit.stroke.InkTouchController a1, boolean a2) {
    }

    public void dispatchTouchEvent(android.view.MotionEvent a0) {
    }

    public void dispose() {
    }

    public void drawOverlay(android.graphics.Canvas a0, boolean a1) {
    }

    public float getHeight() {
        return 0;
    }

    public void layout(int a0, int a1, int a2, int a3) {
    }

    public void onBoundsChanged() {
    }

    public void onItemErased() {
    }

    public void postInvalidate() {
    }

    public void refresh() {
    }

    public void setTransform(float a0, float a1, float a2, float a3) {
    }
}
