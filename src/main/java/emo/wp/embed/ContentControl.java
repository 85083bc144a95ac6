/*
 * Holds a control's start and end offsets; the document argument doesn't change either answer.
 */
package emo.wp.embed;

/** Stand-in for the engine's ContentControl. */
public class ContentControl {
    protected long start, end;
    public long getStartOffset(emo.core.text.model.Document doc) { return start; }
    public long getEndOffset(emo.core.text.model.Document doc) { return end; }
}
