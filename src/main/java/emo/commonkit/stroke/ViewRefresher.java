package emo.commonkit.stroke;

/** Stand-in for the engine's ViewRefresher: the ink overlay view; it hands its touches to the controller and paints nothing itself. */
public class ViewRefresher extends android.view.View {
    public boolean needsRedraw;
    private final emo.commonkit.stroke.InkTouchController controller;

    public ViewRefresher(android.content.Context a0, emo.commonkit.stroke.InkTouchController a1, boolean a2) {
        super(a0);
        controller = a1;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent a0) {
        controller.onTouchEvent(a0);
        return true;
    }

    public void dispose() {
    }

    public void drawOverlay(android.graphics.Canvas a0, boolean a1) {
    }

    public void onBoundsChanged() {
    }

    public void onItemErased() {
    }

    public void refresh() {
    }

    public void setTransform(float a0, float a1, float a2, float a3) {
    }
}
