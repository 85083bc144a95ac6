package emo.ss.paint;

/**
 * Cell repainter.
 */
public class CellRepainter {
}
