/*
 * Answers cell editor queries with fixed results: a null editor and offset zero.
 */
package emo.ss.edit.cell;

import emo.simpletext.caret.EditorView;

/**
 * Controller/manager.
 */
public class CellEditorManager {

    public EditorView getEditor() {
        return null;
    }

    public long getStartOffset() {
        return 0;
    }

}
