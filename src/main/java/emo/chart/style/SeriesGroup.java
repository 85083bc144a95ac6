/*
 * Keeps an array of Series with cached counts and lazily computes one label position per active
 * series. setSeries must run first, because it sets seriesCount and fixes activeCount, which sizes
 * labelViews. placeSeries and setNeedsLayout raise the needsLayout flags, and layoutLabels
 * recomputes positions only when the group or an active series carries one. clone copies each
 * series and drops the cached views.
 */
package emo.chart.style;

import com.android.a.a.ab;

public class SeriesGroup implements Cloneable {
    Series[] series;
    /**
     * The views are filled in array order, one per active series, and are transient, so default
     * Java serialization skips them.
     */
    transient ab[] labelViews;
    transient int seriesCount;
    transient int activeCount;
    transient boolean needsLayout = true;

    /**
     * Inactive series are skipped, so only the group flag or an active series flag triggers a
     * relayout.
     */
    private boolean anyNeedsLayout() {
        for (int i = 0; i < this.seriesCount; i++) {
            if (this.series[i].isActive() && this.series[i].needsLayout) {
                return true;
            }
        }
        return this.needsLayout;
    }

    /**
     * Negative sizes are made positive: (-40, 30) becomes (40, 30). Only active series are
     * resized.
     */
    void resize(float width, float height) {
        if (width < 0.0f) {
            width = -width;
        }
        if (height < 0.0f) {
            height = -height;
        }
        for (int i = 0; i < this.seriesCount; i++) {
            if (this.series[i].isActive()) {
                this.series[i].resize(width, height);
            }
        }
    }

    /**
     * The target adds the scaled context offset. Example: x 5, offsetX 10 and scaleX 2 give 25,
     * while a fixed scale uses 1. Every other series is marked changed, and the group flag forces
     * the next layoutLabels to recompute.
     */
    void placeSeries(ChartContext chartContext, int index, double x, double y) {
        this.needsLayout = true;
        boolean fixedScale = chartContext.isFixedScale();
        double scaleX = fixedScale ? 1.0d : chartContext.getScaleX();
        double scaleY = !fixedScale ? chartContext.getScaleY() : 1.0d;
        double offsetX = (double) chartContext.offsetX;
        double offsetY = (double) chartContext.offsetY;
        this.series[index].moveTo(chartContext, x + (scaleX * offsetX), y + (scaleY * offsetY));
        for (int other = 0; other < this.seriesCount; other++) {
            if (other != index) {
                this.series[other].markChanged(true);
            }
        }
    }

    /**
     * The group flag is always set, but the per-series flag only changes on active series.
     */
    void setNeedsLayout(boolean needsLayout) {
        this.needsLayout = needsLayout;
        for (int i = 0; i < this.seriesCount; i++) {
            if (this.series[i].isActive()) {
                this.series[i].needsLayout = needsLayout;
            }
        }
    }

    /**
     * The views are cleared so the next layoutLabels reallocates them to match the new active
     * count. A null array leaves both counts at 0.
     */
    void setSeries(Series[] seriesArr) {
        this.series = seriesArr;
        this.labelViews = null;
        this.seriesCount = 0;
        this.activeCount = 0;
        if (seriesArr != null) {
            this.seriesCount = seriesArr.length;
            for (int i = 0; i < this.seriesCount; i++) {
                if (seriesArr[i].isActive()) {
                    this.activeCount++;
                }
            }
        }
    }

    /**
     * Unlike the layout checks, this also inspects inactive series.
     */
    boolean hasFlaggedSeries() {
        for (int i = 0; i < this.seriesCount; i++) {
            if (this.series[i].isFlagged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only anchor 0 is consulted, and the match ignores case, so "TopLeft" counts. A missing
     * anchor, or a null chosen string, gives false.
     */
    boolean isTopLeftAnchor(int i, boolean usePrimary) {
        AnchorInfo anchor = this.series[i].getAnchor(0);
        if (anchor != null) {
            return "topleft".equalsIgnoreCase(usePrimary ? anchor.primaryAnchor : anchor.secondaryAnchor);
        }
        return false;
    }

    /**
     * Label positions are the origin plus the scaled series coordinates, each rounded once.
     * Example: left 100, offsetX 10, scaleX 2 and getX 30 give origin 80 and x 140. Returns null
     * when there are no active series.
     */
    public ab[] layoutLabels(ChartContext chartContext) {
        int i;
        boolean anyNeedsLayout = anyNeedsLayout();
        if (this.activeCount > 0 && this.labelViews == null) {
            this.labelViews = new ab[this.activeCount];
            for (int view = 0; view < this.activeCount; view++) {
                this.labelViews[view] = new ab();
            }
            anyNeedsLayout = true;
        }
        if (anyNeedsLayout) {
            this.needsLayout = false;
            boolean fixedScale = chartContext.isFixedScale();
            double scaleX = fixedScale ? 1.0d : chartContext.getScaleX();
            double scaleY = !fixedScale ? chartContext.getScaleY() : 1.0d;
            float left = chartContext.getLeft();
            float top = chartContext.getTop();
            // Flipping only applies with a fixed scale. It measures from the opposite edge with
            // scale -1. Example: right 300 and offsetX 10 give origin 310, so getX 30 lands at
            // 280.
            if (fixedScale) {
                if (chartContext.isFlippedHorizontally()) {
                    left = chartContext.getRight();
                    scaleX = -scaleX;
                }
                if (chartContext.isFlippedVertically()) {
                    top = chartContext.getBottom();
                    scaleY = -scaleY;
                }
            }
            // origin is kept as float; each label position is rounded only once
            float originX = (float) (((double) left) - (((double) chartContext.offsetX) * scaleX));
            float originY = (float) (((double) top) - (((double) chartContext.offsetY) * scaleY));
            int label = 0;
            for (i = 0; i < this.seriesCount; i++) {
                if (this.series[i].isActive()) {
                    // The series is updated before its coordinates are read, so the label uses
                    // current values.
                    this.series[i].update(chartContext);
                    this.labelViews[label].a((int) Math.round(((double) originX) + (((double) this.series[i].getX(chartContext)) * scaleX)), (int) Math.round(((double) originY) + (((double) this.series[i].getY(chartContext)) * scaleY)));
                    label++;
                }
            }
        }
        return this.labelViews;
    }

    /**
     * Clears the series and counts but leaves needsLayout untouched.
     */
    void reset() {
        this.series = null;
        this.labelViews = null;
        this.seriesCount = 0;
        this.activeCount = 0;
    }

    boolean isBottomRightAnchor(int i, boolean usePrimary) {
        AnchorInfo anchor = this.series[i].getAnchor(0);
        if (anchor != null) {
            return "bottomright".equalsIgnoreCase(usePrimary ? anchor.primaryAnchor : anchor.secondaryAnchor);
        }
        return false;
    }

    /**
     * super.clone copies the counts and flags, then each series is cloned into a new array of
     * seriesCount slots. With no series this is an empty array, not null. The views are dropped so
     * the copy builds its own. Since the class is Cloneable, the catch branch is not reached
     * through super.clone.
     */
    @Override
    public Object clone() {
        try {
            SeriesGroup seriesGroup = (SeriesGroup) super.clone();
            Series[] seriesArr = new Series[this.seriesCount];
            for (int i = 0; i < this.seriesCount; i++) {
                seriesArr[i] = (Series) this.series[i].clone();
            }
            seriesGroup.series = seriesArr;
            seriesGroup.labelViews = null;
            return seriesGroup;
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
}
