package emo.wp.control;

/** A text view's ruler: it repaints from a ruler state. */
public interface RulerView {
    void update(RulerState state);
}
