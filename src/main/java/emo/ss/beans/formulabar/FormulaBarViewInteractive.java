package emo.ss.beans.formulabar;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for the engine's sheet formula bar: an edit box over the sheet that shows and edits the
 * active cell's content.
 */
public class FormulaBarViewInteractive {

    private final EditText view;

    public FormulaBarViewInteractive(Context context) {
        view = new EditText(context);
        view.setSingleLine(true);
    }

    public View getView() {
        return view;
    }

    public void hide() {
        view.setVisibility(View.GONE);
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
