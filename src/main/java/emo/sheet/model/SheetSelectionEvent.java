package emo.sheet.model;

/**
 * Event object.
 */
public class SheetSelectionEvent {


}
