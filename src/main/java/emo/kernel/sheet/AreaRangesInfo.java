package emo.kernel.sheet;

import emo.base.RangeArea;
import emo.ss.control.filter.AreaFilterContext;

/**
 * Value holder: the ranges of an advanced (area) filter.
 */
public interface AreaRangesInfo {

    RangeArea getDataRange();

    RangeArea getCriteriaRange();

    RangeArea getPasteRange();

    AreaFilterContext getSheet();
}
