package emo.chart.control;

/**
 * The engine's VAxis, as far as the axis pages use it: an axis of a chart (0 the X axis, 1 the Y
 * axis) whose gridlines and tick marks are the chart's item attributes (131072, axis, 0 to 3).
 */
public class VAxis {
    private final VChart chart;
    private final int axis;

    public VAxis(VChart chart, int axis) {
        this.chart = chart;
        this.axis = axis;
    }

    private int get(int key) {
        return emo.commonkit.ChartAttributeHelper.getItemAttribute(chart.isheet, chart.chartIndex, 131072, axis, key);
    }

    private void set(int key, int v) {
        emo.commonkit.ChartAttributeHelper.setItemAttribute(chart.isheet, chart.chartIndex, 131072, axis, key, v);
    }

    public int getMajorTick() {
        return get(2);
    }

    public int getMinorTick() {
        return get(3);
    }

    public boolean isGridVisible() {
        return get(0) != 0;
    }

    /** the minor (sub) grid lines, as setSubGridVisible sets them */
    public boolean isMinorGridLineVisibled() {
        return get(1) != 0;
    }

    public void setGridVisible(boolean v) {
        set(0, v ? 1 : 0);
    }

    public void setMajorTick(int v) {
        set(2, v);
    }

    public void setMinorTick(int v) {
        set(3, v);
    }

    public void setSubGridVisible(boolean v) {
        set(1, v ? 1 : 0);
    }
}
