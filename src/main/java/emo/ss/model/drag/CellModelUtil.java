package emo.ss.model.drag;

/**
 * Static helpers.
 */
public class CellModelUtil {
}
