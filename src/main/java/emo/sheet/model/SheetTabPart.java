package emo.sheet.model;

/**
 * Sheet tab part.
 */
public class SheetTabPart {

    public Object getSheetsModel() {
        return null;
    }

}
