package emo.chart.control;

/** Stand-in for the engine's EmoFormatHandler. */
public class EmoFormatHandler {

    public static emo.chart.undo.ChartUndoEdit getChartUndoEdit(emo.chart.control.VChart a0) {
        return null;
    }

    public static emo.chart.undo.ChartUndoEdit getChartUndoEdit(emo.chart.control.VChart a0, boolean a1) {
        return null;
    }
}
