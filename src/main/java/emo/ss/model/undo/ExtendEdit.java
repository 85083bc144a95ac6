package emo.ss.model.undo;

/**
 * Stand-in for the engine's ExtendEdit (undo edit).
 */
public class ExtendEdit {
}
