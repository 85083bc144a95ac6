/*
 * Holds only the array set through setOthers. The constructor's argument is ignored, and getIndex
 * returns null.
 */
package emo.buffer.chart;

/** Stand-in for the engine's PathCache. */
public class PathCache {
    private short[] others;

    public PathCache(int a0) {
    }

    public Object getIndex() {
        return null;
    }

    public short[] getOthers() {
        return others;
    }

    public void setOthers(short[] v) {
        others = v;
    }
}
