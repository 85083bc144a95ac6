package emo.ss.model.drag;

/**
 * Stand-in for the engine's CellModel (cell model (pivot drag)).
 */
public class CellModel {
}
