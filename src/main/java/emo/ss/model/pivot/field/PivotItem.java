package emo.ss.model.pivot.field;

/**
 * Value holder.
 */
public class PivotItem {
}
