/*
 * Reports the editor's selected text, which is null on every call.
 */
package emo.ss.edit.cell;

/**
 * TextCellEditor.
 */
public class TextCellEditor {

    public Object getSelectedText() {
        return null;
    }

}
