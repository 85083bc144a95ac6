package emo.ss.util;

import emo.sheet.model.SheetModel;

/**
 * Static helpers.
 */
public class ProtectionUtil {

    /** Whether a cell of the area is locked; only the sheet's used rows and columns are looked at. */
    public static boolean containsLockedCell(SheetModel sheet, int r0, int c0, int r1, int c1) {
        int rEnd = Math.min(r1, sheet.getMaxRow()), cEnd = Math.min(c1, sheet.getMaxColumn());
        for (int r = Math.max(r0, sheet.getMinRow()); r <= rEnd; r++) {
            for (int c = Math.max(c0, sheet.getMinColumn()); c <= cEnd; c++) {
                if (sheet.isCellLocked(r, c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** the allow-edit ranges of the protected sheet that hold the cell; null when none (the stand-in keeps none) */
    public static java.util.Vector checkEditRange(SheetModel sheet, int row, int column, boolean ask) {
        return null;
    }
}
