package emo.table.view;

/**
 * Stand-in for the engine's CellView (table cell view).
 */
public class CellView {
}
