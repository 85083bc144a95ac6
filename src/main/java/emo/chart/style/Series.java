/*
 * A chart series whose position, anchor and state queries answer 0, null or false and whose move,
 * resize, update and change calls do nothing. Only the public needsLayout flag holds state.
 */
package emo.chart.style;

/** Stand-in for the engine's Series. */
public class Series implements Cloneable {
    public boolean needsLayout;

    public emo.chart.style.AnchorInfo getAnchor(int a0) {
        return null;
    }

    public double getX(emo.chart.style.ChartContext a0) {
        return 0;
    }

    public double getY(emo.chart.style.ChartContext a0) {
        return 0;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isFlagged() {
        return false;
    }

    public void markChanged(boolean a0) {
    }

    public void moveTo(emo.chart.style.ChartContext a0, double a1, double a2) {
    }

    public void resize(float a0, float a1) {
    }

    public void update(emo.chart.style.ChartContext a0) {
    }

    /**
     * Object.clone makes a shallow copy, so the copy carries the same needsLayout value. The catch
     * cannot run, because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
