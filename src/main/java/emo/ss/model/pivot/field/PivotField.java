package emo.ss.model.pivot.field;

/**
 * Stand-in for the engine's PivotField (pivot table field).
 */
public class PivotField {
}
