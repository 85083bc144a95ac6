package emo.highlight;

/** Stand-in for the engine's HighlightView: a view that shows and handles selected objects. */
public interface HighlightView {

    Object getMouseEvent();
}
