/*
 * Totals the conditions held by a sheet's conditional formats.
 */
package emo.ss.model.format;

import emo.sheet.model.SheetModel;
import emo.ss.model.ConditionFormat;
import emo.ss.model.condition.Condition;

/**
 * Static helpers.
 */
public class FormatUtil {

    /** the number of conditions in the sheet's conditional formats */
    public static int getConditionCount(SheetModel sheet) {
        int n = 0;
        for (Object o : sheet.getConditionFormats()) {
            ConditionFormat f = (ConditionFormat) o;
            // A format with no list, or a list with no array, adds zero; formats holding 2 and 3
            // conditions give 5.
            Condition[] c = f.getConditionList() == null ? null : f.getConditionList().getConditions();
            n += c == null ? 0 : c.length;
        }
        return n;
    }
}
