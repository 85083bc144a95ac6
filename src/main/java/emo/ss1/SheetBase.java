package emo.ss1;

import emo.core.sheet.RangeInfo;

/**
 * A sheet that holds an auto-filter range.
 */
public interface SheetBase {

    RangeInfo getRangeInfo();

    void setRangeInfo(RangeInfo range);
}
