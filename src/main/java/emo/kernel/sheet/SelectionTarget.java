package emo.kernel.sheet;

/**
 * Something on which a single sheet cell can be selected (SelectionHandler implements it).
 */
public interface SelectionTarget {
    void selectSingleCell(int row, int column);
}
