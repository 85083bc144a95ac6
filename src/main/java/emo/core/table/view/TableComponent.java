package emo.core.table.view;

/** The engine's table view, as the table control sees it (FTView implements it). */
public interface TableComponent {
}
