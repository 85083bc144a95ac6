package emo.core.table.view;

/** Stand-in for the engine's CellComponent. */
public class CellComponent {
}
