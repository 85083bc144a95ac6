package emo.ss.beans.formulabar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import emo.main.MainApp;
import emo.ss.action.SheetView;

/**
 * The sheet formula bar: an edit box over the sheet that shows the active cell's content and
 * edits it. Taking the focus starts the edit of the active cell; Enter puts the text into it.
 */
public class FormulaBarViewInteractive {

    private final EditText view;

    public FormulaBarViewInteractive(Context context) {
        view = new EditText(context);
        view.setSingleLine(true);
        view.setImeOptions(EditorInfo.IME_ACTION_DONE);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                SheetView table = MainApp.getInstance().getActiveTable();
                if (hasFocus && table != null && !table.isEditing()) table.prepareInput();
            }
        });
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                SheetView table = MainApp.getInstance().getActiveTable();
                if (table == null) return false;
                if (!table.isEditing()) table.prepareInput();
                table.stopCellEditing(table.getEditingRow(), table.getEditingColumn(), true);
                return true;
            }
        });
    }

    public View getView() {
        return view;
    }

    public EditText getEditText() {
        return view;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Gives the bar the height of one line of text. */
    public void initFormulaBarSize() {
        view.setMinimumHeight((int) (view.getLineHeight() * 1.5F));
    }

    /** True while the bar is shown and holds the input focus. */
    public boolean isUsingFormulaBar() {
        return view.getVisibility() == View.VISIBLE && view.hasFocus();
    }
}
