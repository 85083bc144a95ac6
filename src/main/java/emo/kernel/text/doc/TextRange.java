package emo.kernel.text.doc;

/** Stand-in for the engine's TextRange. */
public class TextRange {

    public long getStartOffset(emo.core.text.model.Document doc) {
        return 0;
    }

    public long getEndOffset(emo.core.text.model.Document doc) {
        return 0;
    }

    /** Page attributes for layout: the document grid mode (0 = none). */
    public byte gridMode;
}
