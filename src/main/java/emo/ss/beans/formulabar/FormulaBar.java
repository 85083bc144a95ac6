package emo.ss.beans.formulabar;

import android.app.Activity;

import emo.simpletext.caret.EditorView;
import emo.ss.display.message.MessagePanel;

/**
 * The sheet formula bar: its view, message panel and function list, the address shown and the
 * editor of the formula text.
 */
public class FormulaBar {
    private FormulaBarViewInteractive formulaBarView;
    private MessagePanel messagePanel;
    private FunctionListPane funcListPane;
    private EditorView formula;
    private String address;
    /** set once the formula text's fonts are set up */
    public boolean fontInit;

    public FormulaBar(Activity activity) {
        formulaBarView = new FormulaBarViewInteractive(activity);
        messagePanel = new MessagePanel(activity);
        funcListPane = new FunctionListPane(activity);
    }

    public FormulaBarViewInteractive getFormulaBarViewInteractive() {
        return formulaBarView;
    }

    public MessagePanel getMessagePanel() {
        return messagePanel;
    }

    public FunctionListPane getFuncListPane() {
        return funcListPane;
    }

    /** the editor of the formula text; null until the bar has one */
    public EditorView getFormula() {
        return formula;
    }

    /** shows the address of the selection (as "A1" or "A1:B3") */
    public void setAddress(String address) {
        this.address = address;
    }

    /** shows the cell's address and the text to edit */
    public void setFormulaBar(int row, int column, String text) {
        address = emo.commonkit.CellUtils.getColumnName(column) + (row + 1);
    }
}
