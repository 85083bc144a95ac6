/*
 * Holds a field range's start and end offsets; the getters return them without consulting the
 * document.
 */
package emo.simpletext.funcs.field;

/** Stand-in for the engine's FieldRange. */
public class FieldRange {
    protected long start, end;
    public long getStart(emo.core.text.model.Document doc) { return start; }
    public long getEnd(emo.core.text.model.Document doc) { return end; }
}
