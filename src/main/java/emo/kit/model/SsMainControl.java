package emo.kit.model;

import android.view.View;

/**
 * Spreadsheet main control: cell-editing state of the spreadsheet editor (base cell, editor view, input model).
 */
public class SsMainControl {

    public int baseColumn;   // formulaBuilder.append(getSheetPrefix()).append(FormulaText.toR1C1Relative(rangeI

    public int baseRow;   // formulaBuilder.append(getSheetPrefix()).append(FormulaText.toR1C1Relative(rangeI

    public android.view.View getEditorView() {
        return null;
    }

    public emo.ss.editor.text.TextTarget getEditTarget() {
        return null;
    }

    public boolean isFormulaEditing() {
        return false;
    }

    public int getCurrentSheetViewID() {
        return 0;
    }

    public boolean isBusy() {
        return false;
    }

    private final CellValueBox inputModel = new CellValueBox();

    /** the value being typed */
    public CellValueBox getInputModel() {
        return inputModel;
    }

    // Input state the sheet view's handlers set and read back.
    private boolean locked, cellEditing, selectionLocked, jumpPending, extendDisabled, keyModeHandled;
    private int keyMode;

    public boolean isLocked() {
        return locked;
    }

    public boolean isCellEditing() {
        return cellEditing;
    }

    public boolean isSelectionLocked() {
        return selectionLocked;
    }

    public boolean isJumpPending() {
        return jumpPending;
    }

    public void clearJumpPending() {
        jumpPending = false;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public boolean isExtendDisabled() {
        return extendDisabled;
    }

    public void setKeyModeHandled(boolean v) {
        keyModeHandled = v;
    }

    private String statusText;

    public void setStatusText(String text) {
        statusText = text;
    }

    /** Stand-in: the visible area of view is not measured. */
    public com.android.a.a.d.p.b getViewBounds(emo.core.shape.ViewContext view) {
        return new com.android.a.a.d.p.b();
    }
}
