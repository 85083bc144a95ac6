package emo.ss.beans.formulabar;

import android.content.Context;
import android.widget.PopupWindow;
import emo.buffer.SelectionRange;
import emo.simpletext.caret.EditorView;

/**
 * Cell address converter: a popup shown by the selection (stand-in: keeps its range and editor, has no content).
 */
public class AddressConvert extends PopupWindow {
    protected final SelectionRange range;
    protected final EditorView editor;

    public AddressConvert(Context context, SelectionRange range, EditorView editor) {
        super(context);
        this.range = range;
        this.editor = editor;
    }
}
