package emo.chart.undo;

/** Stand-in for the engine's ChartUndoEdit. */
public class ChartUndoEdit {
}
