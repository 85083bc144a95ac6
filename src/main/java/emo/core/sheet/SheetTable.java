package emo.core.sheet;

/**
 * Stand-in for the engine's SheetTable (model).
 */
public class SheetTable {


}
