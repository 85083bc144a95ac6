/*
 * Listener that receives a SheetSelectionEvent, which holds a change type and a view id, through
 * selectionChanged.
 */
package emo.sheet.model;

/**
 * Listener interface.
 */
public interface SheetSelectionListener extends java.util.EventListener {

    Object selectionChanged(SheetSelectionEvent a0);

}
