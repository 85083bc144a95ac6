package emo.ss.model.rule;

/**
 * Stand-in for the engine's SheetFilter (sheet filter rule).
 */
public class SheetFilter {
}
