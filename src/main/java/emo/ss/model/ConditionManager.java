package emo.ss.model;

import emo.sheet.model.SheetModel;
import java.util.Vector;

/**
 * Stand-in for the engine's ConditionManager (conditional formats): edits the sheet's format list.
 */
public class ConditionManager {

    private final SheetModel sheet;

    public ConditionManager(SheetModel sheet) {
        this.sheet = sheet;
    }

    /** replaces the sheet's formats */
    public void setFormats(Vector a0) {
        sheet.getConditionFormats().clear();
        mergeFormats(a0);
    }

    /** adds formats to the sheet's */
    public void mergeFormats(Vector a0) {
        if (a0 != null) {
            sheet.getConditionFormats().addAll(a0);
        }
    }
}
