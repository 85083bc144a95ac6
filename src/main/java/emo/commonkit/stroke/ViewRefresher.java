package emo.commonkit.stroke;

/** The engine's ViewRefresher: the ink overlay view; it hands its touches and its transform to the controller and paints its strokes, the one being drawn on top. */
public class ViewRefresher extends android.view.View {
    public boolean needsRedraw;
    private final emo.commonkit.stroke.InkTouchController controller;

    public ViewRefresher(android.content.Context a0, emo.commonkit.stroke.InkTouchController a1, boolean a2) {
        super(a0);
        controller = a1;
    }

    @Override
    protected void onDraw(android.graphics.Canvas a0) {
        drawOverlay(a0, true);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent a0) {
        controller.onTouchEvent(a0);
        return true;
    }

    public void dispose() {
    }

    public void drawOverlay(android.graphics.Canvas a0, boolean a1) {
        controller.draw(a0, null);
        controller.drawStroke(a0);
    }

    public void onBoundsChanged() {
        postInvalidate();
    }

    public void onItemErased() {
        postInvalidate();
    }

    public void refresh() {
        postInvalidate();
    }

    /** the view's offset and scale over the model, which the controller maps its touches and strokes by */
    public void setTransform(float a0, float a1, float a2, float a3) {
        controller.setTransform(a0, a1, a2, a3);
    }
}
