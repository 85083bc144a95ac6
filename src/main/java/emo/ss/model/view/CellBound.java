package emo.ss.model.view;

/**
 * Cell bound/region.
 */
public class CellBound {
}
