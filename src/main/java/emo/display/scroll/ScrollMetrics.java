package emo.display.scroll;

/**
 * Scroll metrics.
 */
public class ScrollMetrics {

    /** thickness of a scroll bar, in pixels */
    public static final int BAR_SIZE = 16;
}
