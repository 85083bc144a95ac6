package emo.buffer.chart;

/** Stand-in for the engine's PathCache. */
public class PathCache {
    private Object others;

    public PathCache(int a0) {
    }

    public Object getIndex() {
        return null;
    }

    public Object getOthers() {
        return others;
    }

    public void setOthers(Object v) {
        others = v;
    }
}
