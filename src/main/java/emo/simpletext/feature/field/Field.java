/*
 * Holds a start and end offset; both getters return them and ignore the document argument.
 */
package emo.simpletext.feature.field;

/** Stand-in for the engine's Field. */
public class Field {
    protected long start, end;
    public long getStartOffset(emo.core.text.model.Document doc) { return start; }
    public long getEndOffset(emo.core.text.model.Document doc) { return end; }
}
