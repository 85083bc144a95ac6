package emo.table.view;

/**
 * Stand-in for the engine's RowView (table row view).
 */
public class RowView {
}
