package emo.sheet.app;

/**
 * Stand-in for the engine's ChartCreator (chart creation base).
 */
public interface ChartCreator {

    /** inserts a chart of the given data and returns its shape */
    emo.core.shape.SolidObject insertChart(java.util.Vector data);
}
