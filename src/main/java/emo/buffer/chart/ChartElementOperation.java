package emo.buffer.chart;

/** Stand-in for the engine's ChartElementOperation. */
public class ChartElementOperation {
    private int index;

    public void apply(Object a0, Object a1, int a2, Object a3) {
    }

    private short[] others;

    public short[] getOthers() {
        return others;
    }

    public void setIndex(int v) {
        index = v;
    }
}
