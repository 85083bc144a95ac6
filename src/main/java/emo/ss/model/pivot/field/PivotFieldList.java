package emo.ss.model.pivot.field;

/**
 * Stand-in for the engine's PivotFieldList (pivot field list).
 */
public class PivotFieldList {
}
