/*
 * Keeps one stroke's points with its color, size, flags, scale, style and label. computeBounds
 * turns the points into one rectangle per segment for hitTest, plus a padded bounds object;
 * getPath builds a path from the shape once and caches it. setSize or setPoints must run before
 * computeBounds, which does nothing until one of them has.
 */
package emo.commonkit.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.android.a.a.ad;
import com.android.a.a.d.a;

import java.util.ArrayList;
import java.util.List;

public class StrokeShape {
    private List<TouchPoint> points;
    private int color;
    private com.android.a.a.i size;
    private int flags;
    private a scale;
    private StrokeStyle style;
    private Path path;
    private boolean pathCached;
    private String label;
    /**
     * True once any point with a nonzero time has been added or set.
     */
    private boolean hasTimes;
    /**
     * Each entry holds a segment's start point as left and top and its end point as right and
     * bottom, so it may be unsorted; hitTest passes those four values on as one segment.
     */
    protected RectF[] segmentBounds;
    private ad bounds;
    /**
     * computeBounds runs only while this is false; setSize and setPoints clear it, and
     * computeBounds sets it again after computing.
     */
    private boolean needsUpdate;

    public StrokeShape() {
        this.needsUpdate = true;
        this.style = null;
        this.scale = new a();
        this.points = new ArrayList();
    }

    /**
     * Points become null, so the shape cannot take points afterwards.
     */
    protected void reset() {
        if(this.points != null) {
            this.points.clear();
            this.points = null;
        }

        this.path = null;
    }

    protected void setColor(int argb) {
        this.color = argb;
    }

    protected void setFlag(int flag, boolean enabled) {
        // Passing false clears the bit.
        this.flags = enabled ? this.flags | flag : this.flags & ~flag;
    }

    /**
     * The paint's color is set to the shape color and left that way for the caller.
     */
    public void drawPath(Canvas canvas, Paint paint) {
        if(paint != null && this.getPath() != null) {
            paint.setColor(this.color);
            canvas.drawPath(this.path, paint);
        }

    }

    protected void setScale(a scale) {
        this.scale = scale;
    }

    protected void setSize(com.android.a.a.i size) {
        this.size = size;
        this.needsUpdate = false;
    }

    protected void setStyle(StrokeStyle style) {
        this.style = style;
    }

    protected void addPoint(TouchPoint point) {
        this.points.add(point);
        if(!this.hasTimes && point.getTime() != 0L) {
            this.hasTimes = true;
        }
    }

    protected void setLabel(String label) {
        this.label = label;
    }

    /**
     * The list is kept as given, not copied.
     */
    protected void setPoints(List<TouchPoint> points) {
        this.points = points;
        if(!this.hasTimes) {
            for(int i = 0; i < points.size(); ++i) {
                if(points.get(i).getTime() != 0L) {
                    this.hasTimes = true;
                    break;
                }
            }
        }

        this.needsUpdate = false;
    }

    /**
     * True when the segment from (x1, y1) to (x2, y2) meets any stored segment shifted by the
     * offset; false before computeBounds has run.
     */
    protected boolean hitTest(float x1, float y1, float x2, float y2, float offsetX, float offsetY) {
        if(this.segmentBounds == null) {
            return false;
        } else {
            for (int index = 0, boundsLength = this.segmentBounds.length; index < boundsLength; index++) {
                RectF pointRect = this.segmentBounds[index];
                if (GeometryUtils.segmentsIntersect(pointRect.left + offsetX, pointRect.top + offsetY, pointRect.right + offsetX,
                        pointRect.bottom + offsetY, x1, y1, x2, y2)) {
                    return true;
                }
            }

            return false;
        }
    }

    protected List<TouchPoint> getPoints() {
        return this.points;
    }

    protected void setFlags(int flags) {
        this.flags = flags;
    }

    protected boolean hasTimes() {
        return this.hasTimes;
    }

    /**
     * Every point is multiplied by the scale factor, or by 1 when no scale is set. With a single
     * point the rectangle array is empty and hitTest never matches.
     */
    protected void computeBounds() {
        if(!this.needsUpdate && this.points != null) {
            int count = this.points == null ? 0 : this.points.size();
            float scaleFactor;
            if(count != 0) {
                if(this.scale == null) {
                    scaleFactor = 1.0F;
                } else {
                    scaleFactor = (float) this.scale.b();
                }

                com.android.a.a.d.i pathBuilder = new com.android.a.a.d.i();
                com.android.a.a.d.n.b lastPos = this.points.get(0).getPosition();
                pathBuilder.a(lastPos.a * scaleFactor, lastPos.b * scaleFactor);
                // One rectangle per segment between consecutive points, used for hit testing.
                this.segmentBounds = new RectF[count - 1];

                for(int i = 1; i < count; ++i) {
                    this.segmentBounds[i - 1] = new RectF();
                    this.segmentBounds[i - 1].left = lastPos.a * scaleFactor;
                    this.segmentBounds[i - 1].top = lastPos.b * scaleFactor;
                    lastPos = this.points.get(i).getPosition();
                    pathBuilder.b(lastPos.a * scaleFactor, lastPos.b * scaleFactor);
                    this.segmentBounds[i - 1].right = lastPos.a * scaleFactor;
                    this.segmentBounds[i - 1].bottom = lastPos.b * scaleFactor;
                }

                // The path bounds are widened using this padding and size.a, then passed to
                // adjustBounds.
                float padding = (float) this.size.a / 2.0F;
                this.bounds = pathBuilder.getBounds();
                this.bounds.a(this.bounds.a() - (double) padding, this.bounds.b() - (double) padding, this.bounds.d() + (double) this.size.a, this.bounds.c() + (double) this.size.a);
                GeometryUtils.adjustBounds(this.bounds);
                this.needsUpdate = true;
            }

        }
    }

    protected ad getBounds() {
        return this.bounds;
    }

    protected int getColor() {
        return this.color;
    }

    protected int getFlags() {
        return this.flags;
    }

    protected StrokeStyle getStyle() {
        return this.style;
    }

    /**
     * Created on first request when no size has been set.
     */
    public com.android.a.a.i getSize() {
        if(this.size == null) {
            this.size = new com.android.a.a.i();
        }

        return this.size;
    }

    protected a getScale() {
        return this.scale;
    }

    protected String getLabel() {
        return this.label;
    }

    /**
     * Built on the first call and cached, a null result included; later point changes do not
     * rebuild it.
     */
    public Path getPath() {
        if(!this.pathCached) {
            this.path = GeometryUtils.buildPath(this);
            this.pathCached = true;
        }

        return this.path;
    }
}
