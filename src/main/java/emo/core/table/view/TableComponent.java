package emo.core.table.view;

/** Stand-in for the engine's TableComponent. */
public class TableComponent {
}
