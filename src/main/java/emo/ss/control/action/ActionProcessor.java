package emo.ss.control.action;

import android.view.KeyEvent;

import emo.ss.action.SheetView;

/**
 * The direction keys over the soft keyboard (MainApp's action 502): an arrow ends the cell's edit,
 * its typed value taken in, and moves the active cell one cell that way, where the edit goes on
 * when one was under way; the view keeps it in the part the keyboard leaves shown.
 */
public class ActionProcessor {

    public static void process(SheetView a0, int a1) {
        boolean editing = a0.isEditing();
        if (editing && !a0.stopCellEditing(a0.getEditingRow(), a0.getEditingColumn(), true)) return;
        int row = a0.getActiveRow() + (a1 == KeyEvent.KEYCODE_DPAD_UP ? -1 : a1 == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0);
        int column = a0.getActiveColumn() + (a1 == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : a1 == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0);
        a0.getSelectBorder().selectSingleCell(Math.max(0, Math.min(row, 1048575)), Math.max(0, Math.min(column, 16383)));
        if (editing) a0.prepareInput();
        a0.scrollToCell(0, a0.getActiveRow(), a0.getActiveColumn());
    }

}
