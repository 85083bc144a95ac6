package emo.ss1;

/**
 * Stand-in for the engine's SheetBase (sheet base).
 */
public class SheetBase {
}
