package emo.ss1.chart;

/**
 * Static helpers.
 */
public class ChartUtil {
}
