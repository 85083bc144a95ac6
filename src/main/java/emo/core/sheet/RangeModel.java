package emo.core.sheet;

import emo.doors.CellRange;

/**
 * Stand-in for the engine's RangeModel (model).
 */
public class RangeModel {

    public CellRange getRange() {
        return null;
    }

}
