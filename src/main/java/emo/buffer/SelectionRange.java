package emo.buffer;

/** Stand-in for the engine's SelectionRange: a selected text range, known by its start. */
public class SelectionRange {
    protected long startOffset;

    public long getStartOffset() {
        return startOffset;
    }
}
