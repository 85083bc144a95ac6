package emo.sheet.model;

/**
 * Sheet selection source.
 */
public interface SheetSelectionSource {


}
