package emo.chart.control;

/** The engine's EmoFormatHandler: the undo of a chart's change (the rest is a stand-in). */
public class EmoFormatHandler {

    /** the undo of a change of the chart, taken before it */
    public static emo.chart.undo.ChartUndoEdit getChartUndoEdit(emo.chart.control.VChart a0) {
        return new emo.chart.undo.ChartUndoEdit(a0);
    }

    public static emo.chart.undo.ChartUndoEdit getChartUndoEdit(emo.chart.control.VChart a0, boolean a1) {
        return new emo.chart.undo.ChartUndoEdit(a0);
    }
}
