package emo.wp.embed;

/** Stand-in for the engine's layout run state: finish() ends the run (no run state is kept here). */
public class LayoutState {
    public void finish() { }
}
