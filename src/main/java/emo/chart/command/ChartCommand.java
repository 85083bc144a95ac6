/*
 * Both constructors take a chart object, its view and a cell range or ranges, and keep none of
 * them.
 */
package emo.chart.command;

/** Stand-in for the engine's ChartCommand. */
public class ChartCommand {

    public ChartCommand(emo.core.shape.SolidObject a0, emo.chart.control.VChart a1, emo.doors.CellRange a2, int a3) {
    }

    public ChartCommand(emo.core.shape.SolidObject a0, emo.chart.control.VChart a1, emo.doors.CellRange[] a2) {
    }
}
