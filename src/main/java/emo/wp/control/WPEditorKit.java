package emo.wp.control;

/** Stand-in for the engine's WPEditorKit: editor kit of a word-processing view. */
public class WPEditorKit {
    protected boolean enabled;
    public boolean isEnabled() { return enabled; }
}
