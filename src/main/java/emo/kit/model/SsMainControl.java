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

    public Object getEditTarget() {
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

    public Object getInputModel() {
        return null;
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
}
