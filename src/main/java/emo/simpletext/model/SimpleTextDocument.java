package emo.simpletext.model;

/** Stand-in for the engine's SimpleTextDocument. */
public class SimpleTextDocument extends emo.core.text.model.Document {
    /** a plain text document of sheet context, shown in views of viewType */
    public SimpleTextDocument(emo.doors.DoorsContext context, int viewType) { sysSheet = context; }
}
