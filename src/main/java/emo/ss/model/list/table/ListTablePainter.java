package emo.ss.model.list.table;

/**
 * Stand-in for the engine's ListTablePainter (rendering).
 */
public class ListTablePainter {
}
