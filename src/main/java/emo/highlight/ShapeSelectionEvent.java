/*
 * Builds shape-selection events that carry a view, the shapes, a visibility flag, an index,
 * optional extra shapes and a bounds value computed at creation. The computeBounds overloads all
 * end in the seven-argument version, which walks the shapes and combines each one's padded bounds
 * with the areas of its handles, arrows, adjust points, attached objects and outlines, calling
 * itself for the children of type-21 objects. Events are pooled in a static list: obtain reuses a
 * recycled instance or builds a new one, and recycle puts it back. cacheBounds stores a pending
 * value that the next mode-1 computation merges in and then clears.
 */
package emo.highlight;

import com.android.a.a.ad;
import com.android.a.a.d.a;
import com.android.a.a.d.n;

import emo.commonkit.ConstantsUtil;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.ShapeHelper;
import emo.chart.style.shape.ShapeProperties;
import emo.h.render.ShapeGeometry;
import emo.h.render.ShapeHighlighter;
import emo.h.render.ShapeUtils;
import emo.chart.draw.ShapeTypes;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;
import emo.core.text.view.ImageSource;
import emo.kernel.view.word.WordContext;
import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.format.FormatPainter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;

public class ShapeSelectionEvent extends EventObject {
    /**
     * Shared by every caller; obtain takes from the front with remove(0) and recycle appends, so
     * the oldest recycled event is reused first.
     */
    private static ArrayList pool = new ArrayList(10);
    /**
     * Set only by cacheBounds and cleared by any mode-1 computeBounds or clearPool, so a cached
     * value is merged into at most one later result.
     */
    private static ad pendingBounds = null;
    private ad bounds;
    private ViewContext view;
    private SolidObject[] shapes;
    private boolean visible;
    private int index = -1;
    private SolidObject[] extraShapes;

    /**
     * EventObject rejects a null source with IllegalArgumentException, so the view must be
     * non-null here; bounds is computed once, while the shapes are in their current state, and is
     * not refreshed later.
     */
    public ShapeSelectionEvent(ViewContext view, SolidObject[] shapes, boolean visible, boolean isMain, int index) {
        super(view);
        this.view = view;
        this.shapes = shapes;
        bounds = computeBounds(shapes, view, index);
        this.visible = visible;
        this.index = index;
    }

    public static ad computeBounds(SolidObject[] shapes, double scaleX, double scaleY, n origin, int mode, ViewContext view) {
        return computeBounds(shapes, scaleX, scaleY, origin, mode, view, -1);
    }

    /**
     * Returns null when shapes is null or empty, or when every entry is null, since count stays 0
     * and bounds is reset at the end.
     */
    public static ad computeBounds(SolidObject[] shapes, double scaleX, double scaleY, n origin, int mode, ViewContext view, int index) {
        ad bounds = null;

        if (shapes != null && shapes.length > 0) {
            bounds = new ad();

            // A zero scale becomes 1 because the paddings below divide by scaleX and scaleY; 5 /
            // 0.0 would be infinity, and its int cast would yield Integer.MAX_VALUE.
            if (scaleX == 0.0) {
                scaleX = 1.0;
            }

            if (scaleY == 0.0) {
                scaleY = 1.0;
            }

            if (origin == null) {
                origin = GraphicsUtil.ORIGIN;
            }

            ad boundsTemp = new ad();
            ad boundsTemp1 = new ad();
            SolidObject shape0 = null;
            SolidObject oldShape = null;
            boolean hasSA = false;
            // Temporarily replaces the first object with the one found at its document position
            if (MainApp.getInstance().getAppType() == 1 && shapes[0] != null && shapes[0].getAnchorType() == 1 && shapes[0].getLayoutType() == 6) {
                // The cast assumes that app type 1 always comes with a WordContext view; any other
                // ViewContext would throw ClassCastException here.
                EditorView word = ((WordContext) view).getWord();
                shape0 = FormatPainter.findObject(word, word.getDocument().getPosition(shapes[0].getPositionID()));
                if (shape0 != null) {
                    float dzoom = word.getZoom();
                    oldShape = shapes[0];
                    // This writes into the caller's array, so until the restore block after the
                    // loop the caller's shapes[0] holds the found object.
                    shapes[0] = shape0;
                    hasSA = shape0.isSelected();
                    // The found object is marked selected so that the isSelected branches below
                    // add its handle areas; its earlier state is kept in hasSA for the restore.
                    shape0.setSelected(view, true);
                    long pos = word.getDocument().getPosition(shape0.getPositionID());
                    ImageSource pv = TextEditSupport.getInstance().getPageViewForGraphics(word, pos, false);
                    // The origin becomes the page view position scaled by zoom; a page at x 100
                    // with zoom 1.5 gives an origin x of 150.
                    origin = new n.b(pv.getX() * dzoom, pv.getY() * dzoom);
                }
            }

            int count = 0;
            for (int i = 0, s = shapes.length; i < s; i++) {
                SolidObject shape = null;
                if (mode == 1) {
                    // In mode 1 the measurement uses the top group of each entry, except when
                    // there is none or the object has type 22 and index is 147; then the entry
                    // itself is used.
                    shape = ShapeHelper.getTopGroup(shapes[i]);
                    if (shape == null || (shape.getObjectType() == 22 && index == 147)) {
                        shape = shapes[i];
                    }
                } else {
                    shape = shapes[i];
                }

                if (shape != null) {
                    count++;
                    boundsTemp.d(shape.getBounds(mode));
                    // The padding is 5 divided by scaleX and cast to int: scale 2 gives 2, scale
                    // 0.5 gives 10.
                    boundsTemp.c((int) (5 / scaleX), (int) (5 / scaleX));
                    if (mode != 2 && shape.getObjectType() == 21) {
                        // The recursive call uses mode 3, so the children are measured without the
                        // mode-1 top-group lookup and pendingBounds is neither merged nor cleared
                        // by it.
                        ad bounds0 = computeBounds(shape.getGroupChildren(), scaleX, scaleY, origin, 3, view, index);

                        if (bounds0 != null) {
                            boundsTemp.b(bounds0);
                        }
                    }
                    // A zero in either dimension is replaced with 1, so a flat result such as a
                    // horizontal line still adds a non-empty area.
                    if (boundsTemp.d() * boundsTemp.c() == 0) {
                        if (boundsTemp.d() == 0) {
                            boundsTemp.a(boundsTemp.a(), boundsTemp.b(), 1, boundsTemp.c());
                        }
                        if (boundsTemp.c() == 0) {
                            boundsTemp.a(boundsTemp.a(), boundsTemp.b(), boundsTemp.d(), 1);
                        }
                    }

                    // The first non-null entry seeds bounds; later entries are merged into it.
                    if (count == 1) {
                        bounds.d((com.android.a.a.d.p) boundsTemp);
                    } else {
                        bounds.b(boundsTemp);
                    }

                    if (mode == 1) {
                        Enumeration enu = shape.getAttachedObjects();
                        if (enu != null) {
                            while (enu.hasMoreElements()) {
                                boundsTemp1.d(((SolidObject) enu.nextElement()).getBounds(mode));
                                // Each attached object's value is widened by moving the first two
                                // fields back by 2 and growing the last two by 4, giving 2 units
                                // on every side.
                                boundsTemp1.a(boundsTemp1.a - 2, boundsTemp1.b - 2,
                                        boundsTemp1.c + 4, boundsTemp1.d + 4);
                                bounds.b(boundsTemp1);
                            }
                        }
                    }

                    boolean enableCurve = shape.isCurveEnabled();
                    if (mode != 2 && shape.isSelected()) {
                        if (shape.getObjectType() != 26) {
                            //将实际可视的图形ad增大
                            boundsTemp.d(GraphicsUtil.getShapeBounds(shape, 1, 1, null, true));
                            double d = 0.0D;
                            if (enableCurve) {
                                // d is the handle allowance in shape units: 12 for curves,
                                // otherwise the handle size, divided by scaleX; a handle size of 8
                                // at scale 2 gives 4, and doubling makes 8.
                                d = 12F / scaleX;
                            } else {
                                d = ShapeGeometry.getHandleSize() / scaleX;
                            }
                            d += d;
                            // The first two arguments move back by d / 2 and the last two grow by
                            // d; with d of 8 that is 4 on each side.
                            boundsTemp.b(boundsTemp.a - d / 2, boundsTemp.b - d / 2, boundsTemp.c + d, boundsTemp.d + d);
                            boolean isTextArt = ShapeHelper.isTextArt(shape);

                            // The rotated outline replaces the axis-aligned value only when the
                            // rotation is non-zero, the shape has no parent transform, and it is
                            // not a curve-enabled shape that is either not text art or plain text
                            // art.
                            if (!(enableCurve && (!isTextArt || (ConstantsUtil.isPlainTextArt(shape.getArtType()
                                    , shape.getArtWarp(), shape.getArtEffect())))) && shape.getRotation() != 0 && shape.getParentTransform() == null)
                                //旋转用ad框框住就可以了
                            {
                                n center = shape.getCenter(1, 1, null);
                                a affine = ShapeHelper.getTransform();
                                // Degrees are converted to radians around the shape's centre; a
                                // rotation of 90 becomes π/2.
                                affine.a(shape.getRotation() * Math.PI / 180, center.a(), center.b());
                                boundsTemp = affine.a(boundsTemp).getBounds();
                            }

                            bounds.b(boundsTemp);

                            if (shape.isMarked()) {
                                //加大标记图形Bounds
                                bounds.c((int) d / 2, (int) d / 2);

                                SolidObject children[] = shape.getSubObjects();
                                if (children != null) {
                                    for (int k = children.length - 1; k >= 0; k--) {
                                        if (children[k].isSelected()) {
                                            // Only selected sub-objects are added, each grown by
                                            // the same d allowance as the parent.
                                            boundsTemp.d((com.android.a.a.d.p) children[k].transform((com.android.a.a.af) GraphicsUtil.getShapeBounds(children[k], 1, 1, null, true)).getBounds());
                                            boundsTemp.b(boundsTemp.a - d / 2, boundsTemp.b - d / 2, boundsTemp.c + d, boundsTemp.d + d);
                                            bounds.b(boundsTemp);
                                        }
                                    }
                                }
                            }

                            com.android.a.a.af[] arrows = ShapeGeometry.getArrows(shape, scaleX, scaleY, origin);
                            if (arrows != null) {
                                for (int k = arrows.length - 1; k >= 0; k--) {
                                    boundsTemp = ShapeGeometry.transformShape(arrows[k], scaleX, scaleY, origin).getBounds();
                                    // Each arrow's transformed bounds gain 3 on each side before
                                    // being merged.
                                    boundsTemp.c(3, 3);
                                    bounds.b(boundsTemp);
                                }
                            }

                            if (ShapeTypes.hasAdjustPoints(shape.getShapeType())) {
                                n[] pts = shape.getAdjustPoints();
                                for (int k = 0; k < pts.length; k++) {
                                    // The transformed point is stored back into the array returned
                                    // by getAdjustPoints.
                                    pts[k] = ShapeGeometry.transformPoint(pts[k], scaleX, scaleY, origin);
                                    double x = pts[k].a();
                                    double y = pts[k].b();
                                    // Converts a 12-pixel box around the view point back into
                                    // shape units; at x 106, origin 0 and scale 2 the box starts
                                    // at 50 and is 6 wide, covering 100 to 112 in the view.
                                    boundsTemp.b((x - 6 - origin.a()) / scaleX, (y - 6 - origin.b()) / scaleY, 12 / scaleX, 12 / scaleY);
                                    bounds.b(boundsTemp);
                                }
                            }

                            if (!GraphicsUtil.isHandleHidden()) {
                                // Picture-clip mode is switched off while the handle point is
                                // computed and then restored, so the clip state is unchanged when
                                // this block ends.
                                boolean pd = view.isPictureClip();
                                if (pd) {
                                    view.setPictureClip(false);
                                }
                                n ctr = ShapeGeometry.getHandlePoint(view, null, shape, scaleX, scaleY, origin, false);
                                if (pd) {
                                    view.setPictureClip(pd);
                                }
                                if (ctr != null) {
                                    double test1 = (ctr.a() - origin.a()) / scaleX;
                                    double test2 = (ctr.b() - origin.b()) / scaleY;
                                    n p = shape.getCenter(1, 1, null);
                                    // The area spans from the shape centre to the handle point in
                                    // shape units, taking the smaller coordinates as the corner
                                    // and the absolute differences as the size.
                                    boundsTemp.b(Math.min(p.a(), test1), Math.min(p.b(), test2),
                                            Math.abs(p.a() - test1), Math.abs(p.b() - test2));
                                    boundsTemp.c((int) d / 2, (int) d / 2);
                                    bounds.b(boundsTemp);
                                }
                            }
                            if (shape.getObjectType() == 20) {
                                // For type 20 the handle shapes are built around the parent's
                                // centre; the second one is added only when skew is not locked.
                                n center = ((SolidObject) shape.getParentObject()).getCenter(1, 1, null);
                                ShapeProperties sp = (ShapeProperties) shape.getProperties();
                                com.android.a.a.af lp;
                                ad bds1;
                                ad bds2;
                                lp = ShapeHighlighter.getHandleShape(center, shape, sp, scaleX, scaleY, origin, true);
                                bds1 = ShapeGeometry.transformShape(lp, scaleX, scaleY, origin).getBounds();
                                bds1.c((int) (5 / scaleX), (int) (5 / scaleX));
                                bounds.b(bds1);
                                if (!sp.isSkewLocked()) {
                                    lp = ShapeHighlighter.getHandleShape(center, shape, sp, scaleX, scaleY, origin, false);
                                    bds2 = ShapeGeometry.transformShape(lp, scaleX, scaleY, origin).getBounds();
                                    bds2.c((int) (5 / scaleX), (int) (5 / scaleX));
                                    bounds.b(bds2);
                                }
                            }
                        }
                    }

                    if (shape.isSelected()) {
                        // The selection shape is transformed to view coordinates and then grown by
                        // a fixed 2, with no division by scale.
                        ad bds = ShapeGeometry.getSelectionShape(shape, scaleX, scaleY, origin).getBounds();
                        bds = ShapeGeometry.transformShape((com.android.a.a.af) bds, scaleX, scaleY, origin).getBounds();
                        bds.c(2, 2);
                        bounds.b(bds);
                    }

                    // This uses the array entry rather than its top group, so selected child
                    // indexes come from the object actually passed in.
                    if (shapes[i].isSelected()) {
                        if (ShapeHighlighter.isHandleVisible()) {
                            int[] selPts = shapes[i].getSelectedIndexes();
                            if (selPts != null) {
                                n center = shapes[i].getCenter(1, 1, null);
                                com.android.a.a.af lp;
                                ad bds1;
                                ad bds2;
                                SolidObject text;
                                for (int k = selPts.length - 1; k >= 0; k--) {
                                    text = shapes[i].getChildAt(selPts[k]);
                                    if (text != null) {
                                        ShapeProperties sp = (ShapeProperties) text.getProperties();
                                        lp = ShapeHighlighter.getHandleShape(center, text, sp, scaleX, scaleY, origin, true);
                                        bds1 = ShapeGeometry.transformShape(lp, scaleX, scaleY, origin).getBounds();
                                        bds1.c((int) (5 / scaleX), (int) (5 / scaleX));
                                        bounds.b(bds1);
                                        if (!sp.isSkewLocked()) {
                                            lp = ShapeHighlighter.getHandleShape(center, text, sp, scaleX, scaleY, origin, false);
                                            bds2 = ShapeGeometry.transformShape(lp, scaleX, scaleY, origin).getBounds();
                                            bds2.c((int) (5 / scaleX), (int) (5 / scaleX));
                                            bounds.b(bds2);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (shape.getObjectType() == 10) {
                        bounds.b(shape.getOutline(scaleX, scaleY, origin).getBounds());
                    }
                }
            }

            // Restores the original first object and the selection state
            if (shape0 != null) {
                // Puts the caller's object back and returns the found object, its text object and
                // its top group to the saved selection state; in the text branch the group is
                // reset only when it has type 21.
                shapes[0] = oldShape;
                shape0.setSelected(view, hasSA);
                SolidObject text = ShapeUtils.getTextObject(shape0);
                if (text != null) {
                    text.setSelected(view, hasSA);
                    text = ShapeHelper.getTopGroup(shape0);
                    if (text != null && text.getObjectType() == 21) {
                        text.setSelected(view, hasSA);
                    }
                } else {
                    text = ShapeHelper.getTopGroup(shape0);
                    if (text != null) {
                        text.setSelected(view, hasSA);
                    }
                }
            }
            if (count == 0) {
                bounds = null;
            }
        }

        // Only mode 1 touches the cache, and it clears it even when bounds is null, so a cached
        // value is dropped when no shape is measured.
        if (mode == 1) {
            if (pendingBounds != null && bounds != null) {
                bounds.b(pendingBounds);
            }
            pendingBounds = null;
        }

        return bounds;
    }

    public static ad computeBounds(SolidObject[] shapes, ViewContext view) {
        return computeBounds(shapes, view, -1);
    }

    public static ad computeBounds(SolidObject[] shapes, ViewContext view, int index) {
        double scaleX = view.getViewScale();
        // scaleY is derived from the width-to-height scale; scale 2 with a ratio of 0.5 gives
        // scaleY 4.
        return computeBounds(shapes, scaleX, scaleX / view.getWHScale(), view.getViewLocation(), 1, view, index);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject shape) {
        return create(view, shape, false);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject shape, int index) {
        return create(view, shape, false, index);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject shape, boolean visible) {
        // A null shape becomes a null array, so the event's bounds come out null.
        return obtain(view, shape != null ? new SolidObject[]{shape} : null, visible, false);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject shape, boolean visible, int index) {
        return obtain(view, shape != null ? new SolidObject[]{shape} : null, visible, false, index);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject[] shapes) {
        return create(view, shapes, false);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject[] shapes, int index) {
        return create(view, shapes, false, index);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject[] shapes, boolean visible) {
        return obtain(view, shapes, visible, false);
    }

    public static ShapeSelectionEvent create(ViewContext view, SolidObject[] shapes, boolean visible, int index) {
        return obtain(view, shapes, visible, false, index);
    }

    /** An event without shapes (the selection is cleared). */
    public static ShapeSelectionEvent create(ViewContext view, emo.highlight.event.StateChangeDetail detail) {
        // Passing a null array means computeBounds returns null, so getBounds on this event
        // returns null.
        return create(view, (SolidObject[]) null);
    }

    /** The outlines (of the given outline mode) of the objects joined into one path. */
    public static com.android.a.a.af getObjectsPath(SolidObject[] objs, double scaleX, double scaleY, n origin, int mode, ViewContext view) {
        com.android.a.a.d.i path = new com.android.a.a.d.i();
        // A null objs array or null entries are skipped, so the result is always a path object,
        // possibly empty, and never null.
        for (int k = 0; objs != null && k < objs.length; k++) {
            com.android.a.a.af s = objs[k] != null ? objs[k].getOutline(mode) : null;
            if (s != null) {
                path.a(s, false);
            }
        }
        return path;
    }

    public static ShapeSelectionEvent obtain(ViewContext view, SolidObject[] shapes, boolean visible, boolean isMain) {
        ShapeSelectionEvent event = null;

        // Only this overload checks for a null view; it returns null before any pooled event is
        // taken.
        if (view == null) {
            return null;
        }
        if (pool.size() > 0) {
            event = (ShapeSelectionEvent) pool.remove(0);
            // source is the protected field of EventObject, reassigned so that getSource on a
            // reused event reports the new view.
            event.source = view;
            event.view = view;
            event.shapes = shapes;
            // Every field of a reused event is reset, including index and extraShapes, so nothing
            // from its earlier use carries over.
            event.bounds = computeBounds(event.shapes, view, -1);
            event.visible = visible;
            event.index = -1;
            event.extraShapes = null;
        } else {
            event = new ShapeSelectionEvent(view, shapes, visible, isMain, -1);
        }

        return event;
    }

    public static ShapeSelectionEvent obtain(ViewContext view, SolidObject[] shapes, boolean visible, boolean isMain, int index) {
        ShapeSelectionEvent event = null;

        if (pool.size() > 0) {
            event = (ShapeSelectionEvent) pool.remove(0);
            event.source = view;
            event.view = view;
            event.shapes = shapes;
            event.bounds = computeBounds(event.shapes, view, index);
            event.visible = visible;
            event.index = index;
            event.extraShapes = null;
        } else {
            event = new ShapeSelectionEvent(view, shapes, visible, isMain, index);
        }

        return event;
    }

    public static void recycle(ShapeSelectionEvent event) {
        // The contains check stops the same instance from being queued twice, which would let two
        // obtain calls hand out one object.
        if (!pool.contains(event)) {
            pool.add(event);
        }
        // Only shapes and view are cleared; bounds, visible, index and extraShapes stay until
        // obtain overwrites them.
        event.shapes = null;
        event.view = null;
    }

    public ad getBounds() {
        return bounds;
    }

    public static void cacheBounds(SolidObject[] objs, ViewContext view) {
        // This goes through the mode-1 overload, so computing the new value first merges and
        // clears any earlier cached value and then stores the result.
        pendingBounds = computeBounds(objs, view);
    }

    public static void clearPool() {
        // Clearing the pool also drops the cached bounds, so the next mode-1 computation merges
        // nothing extra.
        pool.clear();
        pendingBounds = null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setExtraShapes(SolidObject[] shapes) {
        this.extraShapes = shapes;
    }

    public SolidObject[] getShapes() {
        return shapes;
    }

    public int getIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }

    public ViewContext getView() {
        return view;
    }

    public SolidObject[] getExtraShapes() {
        return extraShapes;
    }

    /** the event of a shape taken off the view: it is no longer shown */
    public static ShapeSelectionEvent createRemoved(ViewContext view, SolidObject shape) {
        // Gives the same event as create(view, shape), built from a one-element array with the
        // visibility flag false.
        return create(view, shape, false);
    }
}
