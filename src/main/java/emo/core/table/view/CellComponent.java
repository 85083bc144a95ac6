package emo.core.table.view;

/** The engine's table cell view, as the table control sees it (CellView implements it). */
public interface CellComponent {
}
