/*
 * Turns touch events into ink strokes and erasures for a host object manager. In draw mode (state
 * 0), a down or move starts a StrokeShape and a smoothed Path in model coordinates, and each
 * accepted move adds a point. An up commits the shape as a StrokeItem, into pendingItems when
 * host.appType is 1 or straight into groups otherwise. In erase mode (state 1, or while a stylus
 * eraser is used), movement removes the topmost item it crosses. Optional HitRegion rectangles
 * confine strokes, clamping or splitting a stroke that leaves one, and setTransform and
 * setTouchOffset feed every coordinate conversion and all drawing.
 */
package emo.commonkit.stroke;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import emo.highlight.shape.LockableObject;
import emo.main.MainApp;
import emo.main.YozoApplication;

import java.util.ArrayList;
import java.util.List;

public class InkTouchController {
    /**
     * Largest speed the velocity tracker can report. Each axis is capped at 500 in
     * computeCurrentVelocity, so hypot(500, 500) ≈ 707.1, and dividing by this keeps the
     * normalized speed within 0 to 1.
     */
    private static final float SPEED_NORMALIZER;

    static {
        SPEED_NORMALIZER = (float) Math.hypot(500,500);
    }

    protected float offsetY;
    protected float offsetX;
    protected float scaleY;
    protected float scaleX;
    public Paint paint;
    public Path path;
    public RectF bounds;
    public Rect clipRect;
    /**
     * Extra list that finishErase also searches; draw does not paint it.
     */
    protected List<StrokeItem> items;
    /**
     * Either a flat list of StrokeItem or a list of ArrayList<StrokeItem> batches. draw and
     * finishErase tell the two apart by the type of the first element, and flushPendingItems adds
     * whole lists.
     */
    protected List<Object> groups;
    /**
     * While true, the first erase event calls host.collectSelection once and then clears it.
     */
    protected boolean needsInit;
    /**
     * When non-empty, a stroke may only start inside one of these rectangles, which setRegions
     * shrinks by half the pen width.
     */
    protected HitRegion[] regions;
    private FloatingObjectManager host;
    private boolean eraser;
    private StrokeItem currentItem;
    private ItemData pendingItem;
    private TouchPoint currentPoint;
    private StrokeShape currentShape;
    /**
     * True from beginStroke until extendStroke ends the stroke; extendStroke returns at once while
     * it is false.
     */
    private boolean drawing;
    /**
     * Direction from the anchor to the last accepted point, compared with the next move to skip
     * points that keep nearly the same direction.
     */
    private double lastAngle;
    /**
     * Speed at the previous accepted point, blended with the new speed to smooth the pressure
     * value.
     */
    private float lastSpeed;
    /**
     * Anchor point: in draw mode the last accepted stroke point, in erase mode the start of the
     * current eraser leg.
     */
    private float downX;
    private float downY;
    /**
     * View offset subtracted from raw event coordinates before the model transform is applied.
     */
    private float touchStartX;
    private float touchStartY;
    private VelocityTracker velocityTracker;
    private PathEraser smoother;
    /**
     * 0 draws and 1 erases; with any other value the drawing branch ignores touches.
     */
    private int state;
    /**
     * Type 5 is handled as a highlighter: half-transparent color, flag 4 on its shapes and a fixed
     * pressure.
     */
    private int penType;
    private int penColor;
    private float penWidth;
    /**
     * Region the current stroke started in; its group number goes into each committed ItemData.
     */
    private HitRegion activeRegion;
    /**
     * Strokes committed while host.appType is 1, held until flushPendingItems moves them into
     * groups as one list.
     */
    private List<StrokeItem> pendingItems;
    private ViewRefresher listener;
    private boolean pendingRefresh;
    private boolean modified;
    /**
     * Event time of the last finished stroke's up, or a time set 1000 ms back after a region
     * split.
     */
    private long lastTapTime;
    private int pointCount;
    /**
     * Start time of the current stroke, raised by 1000 ms when the stroke begins in a region of
     * another group.
     */
    private long lastEventTime;

    /**
     * resetBounds runs here because updateBounds writes into bounds and clipRect without checking
     * them for null.
     */
    protected InkTouchController(FloatingObjectManager host) {
        this.host = host;
        this.drawing = false;
        this.modified = false;
        this.needsInit = true;
        this.regions = null;
        this.activeRegion = null;
        this.resetBounds();
        this.smoother = new PathEraser();
        this.pendingRefresh = false;
    }

    /**
     * Callers pass the computed pressure value (0 to 1023) as time; it is truncated to long and
     * kept as the point's time, so any nonzero value marks the shape as having times.
     */
    private void addPoint(float x, float y, float time) {
        this.currentPoint = new TouchPoint(new com.android.a.a.d.n.b(x, y), (long) time);
        this.currentShape.addPoint(this.currentPoint);
        ++this.pointCount;
    }

    /**
     * With mayChangeRegion set and regions present, a touch outside every region starts nothing
     * and leaves the state as it was.
     */
    private void startStroke(float x, float y, long time, boolean mayChangeRegion) {
        if(mayChangeRegion && this.regions != null && this.regions.length > 0) {
            HitRegion oldRegion;
            oldRegion = this.findRegion(x, y);
            if(oldRegion == null) {
                return;
            }

            // Moving into another region's group separates the strokes in time.
            if(this.activeRegion != null && this.activeRegion.group != oldRegion.group) {
                // With the last up at 5000 and a down at 5400 in another group, lastEventTime
                // becomes 6400. The 1400 ms gap is at least 1000, so at this stroke's up the
                // earlier pending strokes are flushed into groups as their own batch.
                time += 1000L;
            }

            this.activeRegion = oldRegion;
        }

        this.downX = x;
        this.downY = y;
        this.lastEventTime = time;
        this.lastAngle = 0.0D;
        // beginStroke first commits any shape still open.
        this.beginStroke(x, y);
        // The path object is reused across strokes; commitStroke and eraseItemAt set it to null,
        // hence the allocation.
        if(this.path == null) {
            this.path = new Path();
        } else {
            this.path.reset();
        }

        this.path.setFillType(Path.FillType.WINDING);
        this.smoother.begin(x, y);
        this.modified = false;
        this.lastSpeed = 0.0F;
    }

    /**
     * Ends the current stroke at (x, y), with upFlag passed on as commitStroke's flushPending. If
     * the end lies within 1 unit of the last accepted point, no end point is added, and a shape of
     * at most 2 points, such as a tap with no accepted move, is dropped. Otherwise the end point
     * is appended, the smoother closes the path and bounds come from the path, so commitStroke is
     * not asked to refresh them.
     */
    private void extendStroke(float x, float y, boolean upFlag) {
        if(!this.drawing) {
            return;
        }
        if(GeometryUtils.distance(this.downX, this.downY, x, y) < 1.0D) {
            this.drawing = false;
            if(this.pointCount <= 2) {
                this.currentShape = null;
                this.pointCount = 0;
                this.modified = false;
                this.path = null;
                return;
            }
            this.commitStroke(upFlag, true);
        } else {
            this.appendPoint(x, y);
            this.smoother.finish(this.path, x, y);
            this.updateBounds((ItemData) null);
            this.commitStroke(upFlag, false);
        }
    }

    /**
     * Subtracts (dx, dy) from every point, making the points relative to the item's top-left
     * corner; TouchPoint.offset clamps each coordinate at 0. The loop reuses the currentPoint
     * field, which is left on the last point.
     */
    private void offsetShape(StrokeShape shape, float dx, float dy) {
        List<TouchPoint> points = shape.getPoints();
        int size = points == null ? 0 : points.size();

        for(int i = 0; i < size; ++i) {
            this.currentPoint = points.get(i);
            this.currentPoint.offset(dx, dy);
        }

    }

    /**
     * Sets bounds from the item rectangle when data is given, otherwise from the live path. It
     * then maps them to view pixels in clipRect and notifies the listener only in draw mode; with
     * neither data nor path, both rectangles are emptied.
     */
    private void updateBounds(ItemData data) {
        if(data != null || this.path != null) {
            if(data != null) {
                this.bounds.set(data.getX(), data.getY(), data.getX() + data.getWidth(), data.getY() + data.getHeight());
            } else {
                this.path.computeBounds(this.bounds, false);
                // A path holding one point has zero size; clipRect is emptied and the listener is
                // not told.
                if(this.bounds.width() == 0.0F && this.bounds.height() == 0.0F) {
                    this.clipRect.setEmpty();
                    return;
                }
            }

            GeometryUtils.mapToView(this.bounds, this.clipRect, this.offsetX, this.offsetY, this.scaleX, this.scaleY, true);
            if(this.listener != null && this.getMode() == 0) {
                this.listener.onBoundsChanged();
            }

        } else {
            this.bounds.setEmpty();
            this.clipRect.setEmpty();
        }
    }

    /**
     * Walks the list from the end, so the item drawn last is tested first. It removes only the
     * first item that crosses the eraser leg from (downX, downY) to (x, y), so at most one item
     * goes per call.
     */
    private void eraseItemAt(List<StrokeItem> items, float x, float y) {
        int size;
        if(items == null) {
            size = 0;
        } else {
            size = items.size();
        }

        if(size > 0) {
            int i = size - 1;

            // Removes the topmost item hit by the eraser movement.
            while(true) {
                if(i < 0) {
                    this.path = null;
                    this.pendingItem = null;
                    break;
                }

                this.currentItem = items.get(i);
                if(this.currentItem != null && this.currentItem.hitTest(this.downX, this.downY, x, y)) {
                    this.pendingItem = this.currentItem.getData();
                    if(this.pendingItem.getShape() != null) {
                        // The item's shape is removed from the host as well.
                        this.host.removeShape(this.pendingItem.getShape());
                    }

                    // Bounds are set to the erased item's rectangle so clipRect covers the erased
                    // area.
                    this.updateBounds(this.pendingItem);
                    this.pendingItem = null;
                    items.remove(i);
                    this.modified = true;
                    if(this.listener != null) {
                        this.listener.onItemErased();
                    }
                    break;
                }

                --i;
            }
        }

    }

    /**
     * A path whose bounds have zero width and zero height (a dot) is not committed, and
     * currentShape and path are kept as they are; a straight line, with one of the two zero, is.
     */
    private void commitStroke(boolean flushPending, boolean refreshBounds) {
        if(this.currentShape != null && this.path != null) {
            RectF boundRect = new RectF();
            this.path.computeBounds(boundRect, false);
            if(boundRect.width() == 0.0F && boundRect.height() == 0.0F) {
                return;
            }

            // The item takes the active region's group, or 0 when no region is active.
            ItemData itemData = new ItemData(null, this.activeRegion != null ? this.activeRegion.group : 0);
            itemData.setBounds(boundRect.left, boundRect.top, boundRect.width(), boundRect.height());
            // Except for image files, points are made relative to the item's top-left corner;
            // drawItems translates by the item position to place them again.
            if(!MainApp.getInstance().isImageFile()) {
                this.offsetShape(this.currentShape, itemData.getX(), itemData.getY());
            }

            // Runs after the offset, so the segment rectangles and bounds are in the item's own
            // coordinates.
            this.currentShape.computeBounds();
            this.currentItem = new StrokeItem();
            this.currentItem.setData(itemData);
            this.currentItem.addShape(this.currentShape);
            itemData.setItemId(this.currentItem.getItemId());
            // When appType is 1, strokes gather in pendingItems. With flushPending, the earlier
            // batch first goes into groups as one list, so this stroke opens a new batch.
            if(this.host.appType == 1) {
                if(flushPending) {
                    this.flushPendingItems();
                }

                if(this.pendingItems == null) {
                    this.pendingItems = new ArrayList();
                }

                this.pendingItems.add(this.currentItem);
            } else if(this.groups != null) {
                this.groups.add(this.currentItem);
            }

            // Clearing the shape keeps beginStroke from committing this stroke a second time.
            this.currentShape = null;
            this.pointCount = 0;
            this.modified = true;
            this.path = null;
            if(refreshBounds) {
                this.updateBounds(itemData);
            }

            this.pendingRefresh = true;
            YozoApplication.getInstance().performActionFromApplication(2, true);
        }
    }

    /**
     * Returns the first region in array order that contains the point, so earlier entries win
     * where regions overlap; null when none does.
     */
    private HitRegion findRegion(float x, float y) {
        int count = this.regions == null ? 0 : this.regions.length;
        for (int index = 0; index < count; index++) {
            if (this.regions[index].bounds.contains(x, y)) {
                return this.regions[index];
            }
        }
        return null;
    }

    /**
     * The first point has time 0, so pressure values start with the second point. The pen width
     * becomes the shape size, truncated to int in both dimensions: a width of 2.7 gives 2 by 2.
     */
    private void beginStroke(float x, float y) {
        this.drawing = true;
        this.currentPoint = new TouchPoint(new com.android.a.a.d.n.b(x, y), 0L);
        if(this.currentShape != null) {
            this.commitStroke(false, true);
        }

        this.currentShape = new StrokeShape();
        this.currentShape.addPoint(this.currentPoint);
        ++this.pointCount;
        this.currentShape.setColor(this.penColor);
        this.currentShape.setSize(new com.android.a.a.i((int) this.penWidth, (int) this.penWidth));
        if(this.penType == 5) {
            this.currentShape.setFlag(4, true);
        } else {
            this.currentShape.setFlag(1, true);
        }

        this.currentShape.setScale(GeometryUtils.currentScale());
    }

    /**
     * Clearing drawing here makes later extendStroke calls return at once until a new stroke
     * begins.
     */
    private void appendPoint(float x, float y) {
        this.drawing = false;
        this.currentPoint = new TouchPoint(new com.android.a.a.d.n.b(x, y), 0L);
        this.currentShape.addPoint(this.currentPoint);
        ++this.pointCount;
    }

    /**
     * Reuses the existing RectF when there is one, emptying it, so references to bounds stay
     * valid.
     */
    private RectF getBounds() {
        if(this.bounds == null) {
            this.bounds = new RectF();
        } else {
            this.bounds.setEmpty();
        }

        return this.bounds;
    }

    private Rect getClipRect() {
        if(this.clipRect == null) {
            this.clipRect = new Rect();
        } else {
            this.clipRect.setEmpty();
        }

        return this.clipRect;
    }

    /**
     * While a stylus eraser is in use, erase mode (1) is reported whatever state holds.
     */
    public int getMode() {
        return this.eraser ? 1 : this.state;
    }

    /**
     * Returns the path to draw as the live stroke, or a copy of the finished part when a stroke
     * crosses into another region. It returns null when the event is ignored.
     */
    public Object onTouchEvent(MotionEvent event) {
        // In split control mode, finger input (tool type 1) is ignored.
        if(MainApp.getInstance().is_split_control && event.getToolType(0) == 1) {
            return null;
        }

        // A stylus eraser (tool type 4) switches to erase mode while it is used.
        if(event.getToolType(0) == 4 && this.state != 1 && !this.eraser) {
            this.resetBounds();
            this.eraser = true;
        } else if(event.getToolType(0) != 4 && this.eraser) {
            this.state = 0;
            this.eraser = false;
        }

        // Converts the pointer to model coordinates using the touch offset and the current offset
        // and scale.
        float mx = GeometryUtils.toModel(event.getX(0) - this.touchStartX, this.offsetX, this.scaleX);
        float my = GeometryUtils.toModel(event.getY(0) - this.touchStartY, this.offsetY, this.scaleY);
        if(this.state == 1 || this.eraser) {
            if(this.needsInit) {
                this.host.collectSelection();
                this.needsInit = false;
            }

            // The unmasked action is used here, where 0 is down, 1 is up and 2 is move.
            switch(event.getAction()) {
                case 0:
                    this.downX = mx;
                    this.downY = my;
                    break;
                case 1:
                    // Lifting erases along the last leg, from the anchor to the lift point.
                    this.finishErase(mx, my);
                    break;
                case 2:
                    // A move erases only after covering minEraseDistance from the anchor; the
                    // anchor then moves to the current point.
                    if(GeometryUtils.distance(this.downX, this.downY, mx, my) >= GeometryUtils.minEraseDistance) {
                        this.finishErase(mx, my);
                        this.downX = mx;
                        this.downY = my;
                    }
            }
        } else {
            // States other than 0 and 1 take no touches.
            if(this.state != 0) {
                return null;
            }

            boolean signalFlag;
            // The stroke left the active region: clamp it to the region edge or continue in the region entered.
            if(this.drawing && this.regions != null && this.activeRegion != null && event.getActionMasked() != 0 && this.currentShape != null && !this.activeRegion.bounds.contains(mx, my)) {
                // Leaving sideways clamps x to the crossed edge and ends the stroke there,
                // flushing the pending batch.
                if(mx < this.activeRegion.bounds.left) {
                    this.extendStroke(this.activeRegion.bounds.left, my, true);
                } else if(mx > this.activeRegion.bounds.right) {
                    this.extendStroke(this.activeRegion.bounds.right, my, true);
                } else {
                    // Reached when the point lies exactly on the right or bottom edge, which
                    // RectF.contains excludes; the stroke is left unchanged.
                    if(!(my < this.activeRegion.bounds.top) && !(my > this.activeRegion.bounds.bottom)) {
                        return this.path;
                    }

                    // Leaving upward ends the stroke at this region's top and starts a new one at
                    // the next region's bottom, at the same x; leaving downward does the opposite.
                    HitRegion nextRegion = this.findRegion(mx, my);
                    if(nextRegion != null) {
                        float exitY = my;
                        float entryY = my;
                        if(my < this.activeRegion.bounds.top) {
                            exitY = this.activeRegion.bounds.top;
                            entryY = nextRegion.bounds.bottom;
                        }

                        if(my > this.activeRegion.bounds.bottom) {
                            exitY = this.activeRegion.bounds.bottom;
                            entryY = nextRegion.bounds.top;
                        }

                        this.extendStroke(mx, exitY, true);
                        Path finishedPath = null;
                        if(this.path != null) {
                            // A copy is kept because startStroke resets this.path.
                            finishedPath = new Path(this.path);
                        }

                        // Setting lastTapTime 1000 ms before this event makes the gap to
                        // lastEventTime exactly 1000 at the new stroke's up, so that stroke is
                        // committed as its own batch. With an event time of 8000, 8000 - 7000 =
                        // 1000, which is not under 1000.
                        this.lastTapTime = event.getEventTime() - 1000L;
                        this.activeRegion = nextRegion;
                        this.startStroke(mx, entryY, event.getEventTime(), false);
                        return finishedPath;
                    }

                    // When no region lies beyond, y is clamped to the crossed edge and the stroke
                    // ends. Later moves outside every region start nothing, and the first move
                    // back inside one starts a new stroke.
                    float clampedTop = my;
                    if(my < this.activeRegion.bounds.top) {
                        clampedTop = this.activeRegion.bounds.top;
                    }

                    float clampedY = clampedTop;
                    if(my > this.activeRegion.bounds.bottom) {
                        clampedY = this.activeRegion.bounds.bottom;
                    }

                    this.extendStroke(mx, clampedY, true);
                    this.lastTapTime = event.getEventTime() - 1000L;
                }

                return this.path;
            }

            // The tracker is cleared before every event, so the speed comes from this event's
            // samples only.
            if(this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            } else {
                this.velocityTracker.clear();
            }

            this.velocityTracker.addMovement(event);
            // Velocities are measured per 2000 ms, with each axis capped at 500.
            this.velocityTracker.computeCurrentVelocity(2000, 500.0F);
            signalFlag = false;
            switch(event.getActionMasked()) {
                case 0:
                    // A down starts a stroke unless it falls outside every region.
                    this.startStroke(mx, my, event.getEventTime(), true);
                    break;
                // Up, cancel and pointer-up (1, 3, 6) end the stroke when a shape is open.
                case 1:
                case 3:
                case 6:
                    if(this.currentShape != null) {
                        signalFlag = true;
                    }
                    break;
                case 2:
                    // A move with no stroke open starts one; this is how drawing resumes after a
                    // stroke has left its region.
                    if(!this.drawing) {
                        this.startStroke(mx, my, event.getEventTime(), true);
                        break;
                    }

                    if(this.currentShape == null) {
                        break;
                    } else {
                        label279: {
                            double distanceMoved = GeometryUtils.distance(mx, my, this.downX, this.downY);
                            double currentAngle = GeometryUtils.angle(this.downX, this.downY, mx, my);
                            // Skip points that are close and keep nearly the same direction (under 45 degrees).
                            if(!(distanceMoved < GeometryUtils.minPointDistance && Math.abs(currentAngle - this.lastAngle) < 0.7853981633974483)) {
                                // A point is kept when it lies at least minPointDistance from the
                                // anchor or turns by at least π/4.
                                this.lastAngle = currentAngle;
                                float speed = (float) Math.hypot(this.velocityTracker.getXVelocity(), this.velocityTracker.getYVelocity());
                                // Highlighter points take the full pressure of 1023, and the
                                // smoother gets a width of -1 instead of a pressure width.
                                if(this.penType == 5) {
                                    this.lastSpeed = speed;
                                    this.addPoint(mx, my, 1023.0F);
                                    if(this.currentShape != null && this.smoother.append(this.path, mx, my, -1.0F, speed < 500.0F)) {
                                        this.updateBounds((ItemData) null);
                                    }
                                    break label279;
                                }

                                // Blends 60% of the previous speed with 40% of the current one.
                                // With 300 then 500 this gives 180 + 200 = 380, and 380 / 707.1 ≈
                                // 0.537, so the pressure is about 550 out of 1023.
                                float pressureRatio = this.lastSpeed * 0.6F + 0.39999998F * speed;
                                this.lastSpeed = speed;
                                float normalizedSpeed = pressureRatio / SPEED_NORMALIZER;
                                if(normalizedSpeed > 1.0F) {
                                    normalizedSpeed = 1.0F;
                                }

                                float normalizedPressure = normalizedSpeed * 1023.0F;
                                this.addPoint(mx, my, normalizedPressure);
                                if(this.currentShape != null && this.smoother.append(this.path, mx, my, GeometryUtils.pressureWidth(GeometryUtils.scaledSize(this.penWidth), (long) normalizedPressure), speed < 500.0F)) {
                                    this.updateBounds((ItemData) null);
                                }
                                break label279;
                            }
                            break;
                        }
                    }

                    // Reached only for accepted points, so skipped points leave the anchor where
                    // it was.
                    this.downX = mx;
                    this.downY = my;
            }

            // The stroke counts as extended when an earlier up exists and this stroke began at
            // least 1000 ms after it; commitStroke then flushes the pending batch first. With the
            // last up at 3000 and this down at 3500, the gap is 500, so the stroke joins the same
            // batch.
            if(signalFlag) {
                boolean isExtended = !(
                        this.lastTapTime == 0L
                                || this.lastEventTime - this.lastTapTime < 1000L);
                this.extendStroke(mx, my, isExtended);
                this.lastTapTime = event.getEventTime();
            }
        }

        return this.path;
    }

    protected void setTouchOffset(float x, float y) {
        this.touchStartX = x;
        this.touchStartY = y;
    }

    /**
     * These map model to view and are used by toModel, mapToView, drawStroke and drawItems.
     */
    public void setTransform(float offsetX, float offsetY, float scaleX, float scaleY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Any call also drops the stylus eraser flag and empties bounds and clipRect.
     */
    protected void setState(int newState) {
        this.eraser = false;
        if(this.state != newState) {
            this.state = newState;
        }

        this.resetBounds();
    }

    /**
     * Regions move by half the scaled change in pen width, computed with the old width before it
     * is replaced, so they stay inset by half the current width. Choosing a pen also returns to
     * drawing mode (state 0), and highlighter colors get alpha 128.
     */
    public void setPenStyle(int type, int argb, float width) {
        int regionCount = this.regions == null ? 0 : this.regions.length;
        for (int index = 0; index < regionCount; index++) {
            this.regions[index].inset(GeometryUtils.scaledSize(width - this.penWidth) / 2.0F);
        }
        this.penType = type;
        if(type == 5) {
            int r = Color.red(argb);
            int g = Color.green(argb);
            int b = Color.blue(argb);
            argb = Color.argb(128, r, g, b);
        }

        this.penColor = argb;
        this.penWidth = width;
        this.state = 0;
        this.paint = GeometryUtils.createPenPaint(type, argb, width);
        this.smoother.setHighlighter(type == 5);
    }

    /**
     * Draws the live path, which is in model coordinates, under the view offset and scale.
     */
    protected void drawStroke(Canvas canvas) {
        if(this.path != null) {
            canvas.save();
            canvas.translate(this.offsetX, this.offsetY);
            canvas.scale(this.scaleX, this.scaleY);
            canvas.drawPath(this.path, this.paint);
            canvas.restore();
        }
    }

    /**
     * Skips items whose shape is locked, and outside mode 3 it draws only items visible in
     * dirtyRect. Each item is drawn from its own position because its points are relative to that
     * corner. Items that use a stroke width get a paint sized from their first shape's size.
     */
    private void drawItems(Canvas canvas, List<StrokeItem> items, RectF dirtyRect) {
        int size = items != null ? items.size() : 0;

        for(int i = 0; i < size; ++i) {
            StrokeItem currentItem = items.get(i);
            ItemData itemData = currentItem.getData();
            if((itemData.getShape() == null || !((LockableObject) itemData.getShape()).isLocked()) && (this.getMode() == 3 || currentItem.isVisibleIn(dirtyRect))) {
                canvas.save();
                canvas.translate(itemData.getX() * this.scaleX + this.offsetX, itemData.getY() * this.scaleY + this.offsetY);
                canvas.scale(this.scaleX, this.scaleY);
                currentItem.draw(canvas, currentItem.usesStrokeWidth() ? GeometryUtils.strokePaint(currentItem.shapes.get(0).getSize().a) : GeometryUtils.defaultPaint());
                canvas.restore();
            }
        }
    }

    /**
     * Pending items are drawn last, over the committed groups.
     */
    protected void draw(Canvas canvas, RectF dirtyRect) {
        int count = this.groups != null ? this.groups.size() : 0;
        if(count > 0) {
            if(this.groups.get(0) instanceof StrokeItem) {
                this.drawItems(canvas, (List) this.groups, dirtyRect);
            } else {
                for (int index = 0; index < count; index++) {
                    this.drawItems(canvas, (ArrayList<StrokeItem>) this.groups.get(index), dirtyRect);
                }
            }
        }
        this.drawItems(canvas, this.pendingItems, dirtyRect);
    }

    protected void setListener(ViewRefresher viewRefresher) {
        this.listener = viewRefresher;
    }

    public void setItems(List<StrokeItem> items) {
        this.items = items;
    }

    /**
     * Insets each region in place by half the scaled pen width, changing the caller's HitRegion
     * objects; setting the same array twice insets it twice.
     */
    public void setRegions(HitRegion[] regionArray) {
        this.regions = regionArray;
        int regionCount = this.regions == null ? 0 : this.regions.length;
        for (int index = 0; index < regionCount; index++) {
            this.regions[index].bounds.inset(GeometryUtils.scaledSize(this.penWidth) / 2.0F, GeometryUtils.scaledSize(this.penWidth) / 2.0F);
        }
    }

    /**
     * Adds the whole pending list as one element of groups, so groups must be set whenever pending
     * items exist.
     */
    protected void flushPendingItems() {
        if(this.pendingItems != null && this.pendingItems.size() > 0) {
            this.groups.add(this.pendingItems);
            this.pendingItems = null;
        }

    }

    public void setGroups(List<Object> groups) {
        this.groups = groups;
        if(this.listener != null) {
            this.listener.needsRedraw = true;
            this.listener.postInvalidate();
        }

    }

    protected void resetBounds() {
        this.bounds = this.getBounds();
        this.clipRect = this.getClipRect();
    }

    public void clearModified() {
        this.modified = false;
    }

    public boolean isModified() {
        return this.modified;
    }

    private int floatStyle;

    /** The float style (how objects sit on the sheet) that new ink objects take. */
    public void setFloatStyle(int style) {
        this.floatStyle = style;
    }

    /**
     * Pending strokes are flushed first so they can be erased like committed ones. Each list, and
     * items, can lose at most one item per call.
     */
    private void finishErase(float x, float y) {
        this.flushPendingItems();
        int size = this.groups == null ? 0 : this.groups.size();
        if (size > 0) {
            if(this.groups.get(0) instanceof StrokeItem) {
                this.eraseItemAt((List) this.groups, x, y);
            } else {
                for (int index = 0; index < size; index++) {
                    this.eraseItemAt((ArrayList<StrokeItem>) this.groups.get(index), x, y);
                }
            }
        }
        this.eraseItemAt(this.items, x, y);
    }

    /**
     * After this, resetBounds must run before bounds or clipRect are used again, and setPenStyle
     * must set a paint before drawing.
     */
    public void release() {
        this.paint = null;
        if(this.currentShape != null) {
            this.currentShape.reset();
            this.currentShape = null;
        }
        this.currentPoint = null;
        this.currentItem = null;
        this.pendingItem = null;
        this.path = null;
        this.bounds = null;
        this.clipRect = null;
        this.regions = null;
        this.activeRegion = null;
        if(this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

}
