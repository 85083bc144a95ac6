package emo.buffer.chart;

/** Stand-in for the engine's ChartModel. */
public class ChartModel {

    public void build(Object a0, Object a1, Object a2, int a3, boolean a4, int a5) {
    }
}
