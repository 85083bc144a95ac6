package emo.sheet.app;

/**
 * Stand-in for the engine's ChartCreator (chart creation base).
 */
public interface ChartCreator {


}
