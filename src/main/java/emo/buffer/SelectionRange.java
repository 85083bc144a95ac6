package emo.buffer;

/** Stand-in for the engine's SelectionRange. */
public class SelectionRange {

    public Object getStartOffset() {
        return null;
    }
}
