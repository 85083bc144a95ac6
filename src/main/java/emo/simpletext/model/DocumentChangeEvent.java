package emo.simpletext.model;

/** A change of a document: the range start..start+length, the kind of change and its flags. */
public class DocumentChangeEvent {
    protected final emo.core.text.model.Document doc;
    protected final long start, length;
    protected final int type, flags;

    public DocumentChangeEvent(emo.core.text.model.Document doc, long start, long length, int type, int flags) {
        this.doc = doc;
        this.start = start;
        this.length = length;
        this.type = type;
        this.flags = flags;
    }
}
