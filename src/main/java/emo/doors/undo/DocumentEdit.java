package emo.doors.undo;

import emo.core.text.model.Document;

import java.util.List;

/**
 * The engine's DocumentEdit (document undo edit): text put into or taken out of a text document
 * at one offset, with the attributes of what was taken out, so that undo and redo swap the two.
 */
public class DocumentEdit extends EditAction {
    private final Document doc;
    private final int offset;
    private int length;
    private boolean inserted;
    private String text;
    private List<short[]> runs, paras;

    /** an insertion of length characters (text null), else the removal of text with its attributes */
    public DocumentEdit(Document doc, int offset, int length, String text, List<short[]> runs, List<short[]> paras) {
        this.doc = doc;
        this.offset = offset;
        this.length = length;
        this.inserted = text == null;
        this.text = text;
        this.runs = runs;
        this.paras = paras;
    }

    private void swap() {
        if (inserted) {
            DocumentEdit out = doc.remove(offset, length);
            text = out.text;
            runs = out.runs;
            paras = out.paras;
        } else {
            doc.restore(offset, text, runs, paras);
            length = text.length();
        }
        inserted = !inserted;
    }

    @Override
    public void undo() { swap(); }

    @Override
    public void redo() { swap(); }
}
