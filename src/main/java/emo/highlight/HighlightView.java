package emo.highlight;

/** Stand-in for the engine's HighlightView. */
public class HighlightView {

    public void getMouseEvent() {
    }
}
