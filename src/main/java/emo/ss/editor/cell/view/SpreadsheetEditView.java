package emo.ss.editor.cell.view;

/**
 * Stand-in for the engine's SpreadsheetEditView: the editor of a sheet cell's text.
 */
public class SpreadsheetEditView extends emo.simpletext.caret.EditorView {
    public SpreadsheetEditView(android.content.Context context, emo.core.text.model.Document doc, int type) {
        super(context, doc, type);
    }
}
