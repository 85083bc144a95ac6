package emo.ss.model.filter;

/**
 * Cell position.
 */
public class CellPoint {
}
