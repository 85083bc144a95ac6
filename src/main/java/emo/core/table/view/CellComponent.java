package emo.core.table.view;

/**
 * Stand-in for the engine's CellComponent.
 * The engine's table cell view, as the table control sees it (CellView implements it).
 */
public interface CellComponent {
}
