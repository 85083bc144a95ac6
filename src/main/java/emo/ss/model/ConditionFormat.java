package emo.ss.model;

import emo.doors.CellRange;

/**
 * Stand-in for the engine's ConditionFormat (conditional format).
 */
public class ConditionFormat {

    // ctor found: int,int,int,int,ConditionList (src/main/java/emo/ss/model/extend/RangeExtender.java)

    public CellRange[] getRanges() {
        return null;
    }

    public Object getConditionList() {
        return null;
    }

}
