package emo.wp.funcs.field;

/** Stand-in for the engine's FieldHandler. */
public class FieldHandler {
    // Stand-in: fields are not modelled; no offset lies in one.
    public emo.simpletext.feature.field.Field getInsideField(long offset, boolean withEnd) { return null; }
    public long[] getSuitedSelection(emo.simpletext.caret.EditorView view, long[] selection) { return selection; }
    public emo.simpletext.funcs.field.FieldRange gotoNextField(long offset) { return null; }
    public emo.simpletext.funcs.field.FieldRange gotoPreField(long offset) { return null; }
    public boolean canGotoAim(long offset) { return getInsideField(offset, false) != null; }
}
