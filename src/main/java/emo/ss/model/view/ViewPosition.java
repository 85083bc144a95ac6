package emo.ss.model.view;

/**
 * Range/geometry value.
 */
public class ViewPosition {
}
