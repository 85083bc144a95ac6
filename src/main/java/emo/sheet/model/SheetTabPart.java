package emo.sheet.model;

/**
 * Sheet tab part.
 */
public class SheetTabPart {

    /** Stand-in: the tab part keeps no selection model. */
    public SheetSelectionSource getSheetsModel() {
        return null;
    }

}
