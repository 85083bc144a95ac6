package emo.ss.model;

import java.util.Vector;

/**
 * Stand-in for the engine's ConditionManager (conditional formats).
 */
public class ConditionManager {

    // ctor found: SheetModel (src/main/java/emo/ss/model/extend/RangeExtender.java)

    public void setFormats(Vector a0) {}

    public void mergeFormats(Vector a0) {}

}
