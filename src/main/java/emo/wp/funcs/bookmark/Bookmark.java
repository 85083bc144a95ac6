/*
 * Keeps a bookmark's start and end offsets; both getters return them whatever document is passed.
 */
package emo.wp.funcs.bookmark;

/** Stand-in for the engine's Bookmark. */
public class Bookmark {
    protected long start, end;
    public long getStart(emo.core.text.model.Document doc) { return start; }
    public long getEnd(emo.core.text.model.Document doc) { return end; }
}
