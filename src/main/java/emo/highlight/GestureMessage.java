package emo.highlight;

/** Stand-in for the engine's gesture message (the hint a gesture handler shows over the view). */
public class GestureMessage {

    public void notifyViewChanged(emo.core.shape.ViewContext view) {
    }

    public void paint(emo.commonkit.font.Canvas2 g) {
    }
}
