package emo.ss.editor.cell;

/**
 * Static helpers.
 */
public class SpreadsheetEditHelper {


}
