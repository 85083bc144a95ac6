/*
 * Gives a chart's plot area. Its old area, plot rectangle and position come back empty, as null or
 * 0. Each axis request builds a VAxis on the chart held since construction, with 0 for the X side
 * and 1 for the Y side.
 */
package emo.chart.control;

/** Stand-in for the engine's VChartArea; its axes are the chart's (VAxis). */
public class VChartArea {
    private final VChart chart;

    public VChartArea(VChart chart) {
        this.chart = chart;
    }

    public Object getOldAreaX() {
        return null;
    }

    public Object getOldAreaY() {
        return null;
    }

    public Object getOldPlotRect() {
        return null;
    }

    public com.android.a.a.ad getPlotRect() {
        return null;
    }

    public double getX() {
        return 0;
    }

    public double getY() {
        return 0;
    }

    /**
     * The index a0 is not read, and every call builds a fresh VAxis, so two calls never return the
     * same object.
     */
    public emo.chart.control.VAxis getXAxes(int a0) {
        return new VAxis(chart, 0);
    }

    public emo.chart.control.VAxis getYAxes(int a0) {
        return new VAxis(chart, 1);
    }
}
