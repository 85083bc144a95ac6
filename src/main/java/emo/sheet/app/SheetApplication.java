package emo.sheet.app;

/**
 * The chart of a chart sheet.
 */
public interface SheetApplication {

    emo.chart.control.VChart getChartView();

}
