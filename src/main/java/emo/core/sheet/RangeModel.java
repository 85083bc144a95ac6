package emo.core.sheet;

import emo.doors.CellRange;

/**
 * Stand-in for the engine's RangeModel (model).
 */
public class RangeModel {

    private final CellRange range = new CellRange(0, 0, 0, 0);

    /** the cells the model lies on */
    public CellRange getRange() {
        return range;
    }

}
