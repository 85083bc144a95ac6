package emo.ss.model;

/**
 * Stand-in for the engine's SheetObject (sheet object).
 */
public class SheetObject {


}
