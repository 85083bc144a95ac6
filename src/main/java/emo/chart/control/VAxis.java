package emo.chart.control;

/** Stand-in for the engine's VAxis. */
public class VAxis {
    private boolean gridVisible;
    private int majorTick;
    private int minorTick;
    private boolean subGridVisible;

    public int getMajorTick() {
        return majorTick;
    }

    public int getMinorTick() {
        return minorTick;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    /** the minor (sub) grid lines, as setSubGridVisible sets them */
    public boolean isMinorGridLineVisibled() {
        return subGridVisible;
    }

    public void setGridVisible(boolean v) {
        gridVisible = v;
    }

    public void setMajorTick(int v) {
        majorTick = v;
    }

    public void setMinorTick(int v) {
        minorTick = v;
    }

    public void setSubGridVisible(boolean v) {
        subGridVisible = v;
    }
}
