package emo.chart.undo;

/** The engine's ChartUndoEdit: a chart's attributes as they were before a change, put back by undo (and those after it by redo). */
public class ChartUndoEdit extends emo.doors.undo.EditAction {
    private final emo.chart.control.VChart chart;
    private final Object before = new Object(), after = new Object();

    public ChartUndoEdit(emo.chart.control.VChart chart) {
        this.chart = chart;
        emo.commonkit.ChartAttributeHelper.copyAttributes(chart.isheet, chart.chartIndex, before, 0);
    }

    public void undo() {
        emo.commonkit.ChartAttributeHelper.copyAttributes(chart.isheet, chart.chartIndex, after, 0);
        emo.commonkit.ChartAttributeHelper.copyAttributes(before, 0, chart.isheet, chart.chartIndex);
    }

    public void redo() {
        emo.commonkit.ChartAttributeHelper.copyAttributes(after, 0, chart.isheet, chart.chartIndex);
    }
}
