package emo.core.table.view;

/**
 * Stand-in for the engine's TableComponent.
 * The engine's table view, as the table control sees it (FTView implements it).
 */
public interface TableComponent {
}
