package emo.ss.model.undo;

import emo.core.sheet.RangeInfo;
import emo.doors.edit.DoorsEdit;
import emo.doors.undo.EditAction;
import emo.sheet.model.SheetModel;
import emo.ss.model.ConditionManager;
import java.util.Vector;

/**
 * Stand-in for the engine's ExtendEdit (undo edit).
 */
public class ExtendEdit {

    /** Undo of a filter range change: keeps the range as it was. */
    public static class FilterEdit extends DoorsEdit {
        private final SheetModel model;
        private RangeInfo range;

        public FilterEdit(SheetModel model, RangeInfo range) {
            this.model = model;
            this.range = range;
        }

        /** drops the kept range (the filter was removed) */
        public void clearData() {
            range = null;
        }
    }

    /** Undo of validation areas (type 0) or condition formats (type 1): keeps the earlier list. */
    public static class ValidationEdit extends EditAction {
        private final SheetModel model;
        private Vector list;
        private final int type;

        public ValidationEdit(SheetModel model, Vector list, int type) {
            this.model = model;
            this.list = list;
            this.type = type;
        }

        public void undo() {
            swap();
        }

        public void redo() {
            swap();
        }

        private void swap() {
            if (type == 0) {
                Vector now = model.getValidations();
                model.setValidations(list);
                list = now;
            } else {
                Vector now = new Vector(model.getConditionFormats());
                new ConditionManager(model).setFormats(list);
                list = now;
            }
        }
    }
}
