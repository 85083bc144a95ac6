package emo.core.sheet;

/**
 * Stand-in for the engine's SheetLibrary (sheet library).
 */
public class SheetLibrary {


}
