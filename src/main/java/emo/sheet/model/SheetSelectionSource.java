package emo.sheet.model;

/**
 * Sheet selection source.
 */
public interface SheetSelectionSource {

    /** selects the sheet at index among the sheets of the current type */
    void selectSheet(int index);

}
