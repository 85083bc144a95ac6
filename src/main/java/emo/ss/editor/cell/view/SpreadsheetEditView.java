package emo.ss.editor.cell.view;

/**
 * Stand-in for the engine's SpreadsheetEditView (layout/view).
 */
public class SpreadsheetEditView {


}
