/*
 * Lays out a paragraph's child views, places them with ConnectorRouter using the points in
 * leftPoints, and then paints, hit-tests and maps positions for those children. leftPoints and
 * rightPoints hold x,y pairs, and each is turned lazily into a cached ac that is dropped whenever
 * a point or the count changes. layoutWrapped sizes one region per child, routes the regions
 * through three or four outline points, and sets each child's bounds from the result. paint clips
 * with a single static region shared by all instances.
 */
package emo.table.view;

import android.graphics.Canvas;

import com.android.a.a.ab;
import com.android.a.a.ac;
import com.android.a.a.ad;
import com.android.a.a.f_2;

import emo.commonkit.font.Canvas2;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.core.text.view.ImageSource;
import emo.core.layout.view.PaintContext;
import emo.wp.embed.RootView;
import emo.core.layout.view.ViewHost;
import emo.simpletext.common.BitFlags;
import emo.simpletext.layout.TextLayoutContext;
import emo.simpletext.layout.TextPosition;
import emo.kernel.text.doc.TextRange;
import emo.simpletext.model.Element;
import emo.wp.embed.BaseView;
import emo.wp.embed.LayoutHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

class WrapShapeView extends BaseView {

    /**
     * Held while LayoutHelper.layout and layoutState.finish run, so layouts started from different
     * instances never overlap.
     */
    static final Object LOCK = new Object();

    /**
     * Shared by every instance and refilled on each paint, so filling it and clipping with it must
     * happen while synchronized on it.
     */
    private static final ac clipRegion = new ac();

    /**
     * Flat x,y pairs: point i sits at indices 2i and 2i+1, so n points need n << 1 slots.
     */
    float[] leftPoints;
    /**
     * Built from leftPoints on first use and set back to null by setLeftCount and setLeftPoint so
     * that it is rebuilt.
     */
    ac outlineRegion;

    float[] rightPoints;
    ac hitRegion;

    /**
     * With a three-point outline, true selects ConnectorRouter.layoutAdjusted and false selects
     * layoutSpread.
     */
    boolean wrapEnabled = true;
    ad[] splitBounds;

    public WrapShapeView(int n, Paragraph p) {
        super(p);
        leftPoints = new float[n << 1];
        rightPoints = new float[n << 1];
    }

    // Clips each region against the outline polygon; regions that are empty or fully inside get null.
    private void splitAroundRegion(ad[] regions) {
        ad[] result = new ad[regions.length];
        splitBounds = result;
        if (outlineRegion == null) {
            outlineRegion = new ac();
            for (int i = 0; i < leftPoints.length; i += 2) {
                int x = (int) leftPoints[i];
                int y = (int) leftPoints[i + 1];
                outlineRegion.a(x, y);
            }
        }
        com.android.a.a.d.c line1 = new com.android.a.a.d.c(outlineRegion);

        ad child = new ad();
        for (int j = 0; j < regions.length; j++) {
            ad bounds = regions[j].getBounds();
            // A region whose a and b are both 0 is treated as empty; layoutWrapped zeroes the
            // regions of children the router did not place.
            if (bounds.a == bounds.b && bounds.a == 0) {
                result[j] = null;
                continue;
            }
            // An a of 0 is tested as 1.0 and c is widened by one before outlineRegion.contains is
            // asked about the box.
            if (outlineRegion.contains(bounds.a == 0 ? 1.0 : bounds.a, bounds.b, bounds.c + 1, bounds.d)) {
                result[j] = null;
                continue;
            }

            // Builds boxes one unit tall at the top edge b and at the bottom edge b + d, and runs
            // each through c with line1.
            child.a(bounds.a, bounds.b, bounds.c, 1);
            com.android.a.a.d.c line2 = new com.android.a.a.d.c(child);
            child.a(bounds.a, bounds.b + bounds.d, bounds.c, 1);
            com.android.a.a.d.c line3 = new com.android.a.a.d.c(child);

            line2.c(line1);
            line3.c(line1);

            ad region1 = line2.getBounds();
            region1.d = bounds.d;

            com.android.a.a.d.c region = new com.android.a.a.d.c(region1);
            // The bottom result is moved up by the full height and given that height: with b 10
            // and d 20 the bottom strip starts at 30, so a result box at 30 becomes 10, 20 tall.
            child = line3.getBounds();
            child.b -= bounds.d;
            child.d = bounds.d;
            region.c(new com.android.a.a.d.c(child));

            result[j] = region.getBounds();
        }
    }

    // Fills the shared clip polygon with the outline scaled by zoom and moved by the offsets.
    private boolean fillClipRegion(float zoom, float hOff, float vOff) {
        if (leftPoints == null) {
            return false;
        }
        synchronized (clipRegion) {
            clipRegion.a();
            // Stops at size - 1 so that an odd trailing value is never read; points are scaled and
            // truncated, so (10.6, 5) at zoom 2 becomes (21, 10).
            for (int i = 0, size = leftPoints.length; i < size - 1; i += 2) {
                int x = (int) (leftPoints[i] * zoom);
                int y = (int) (leftPoints[i + 1] * zoom);
                clipRegion.a(x, y);
            }
            clipRegion.b((int) (hOff * zoom), (int) (vOff * zoom));
        }
        return true;
    }

    public Bounds layoutWrapped(Document doc, TextLayoutContext cxt, TextRange range,
                                TextPosition example, Vector exclusion, Vector wrap, long startLimit,
                                long endLimit, long highLimit, short leftMargin, int mask, float dist) {
        float start = range.layoutStart;
        float startX = getLayoutLocation((byte) 0);
        float wrapX = getLayoutLocation((byte) 1);
        // Bits 21 and 22 are forced on; the caller's other bits pass through unchanged.
        int wrapMask = BitFlags.setBit(mask, 21, true);
        wrapMask = BitFlags.setBit(wrapMask, 22, true);
        setWidth(getParent().getWidth());
        synchronized (LOCK) {
            long endOffset = elem.getEndOffset(doc);
            LayoutHelper.layout(doc, cxt, range, example, this, exclusion, wrap,
                    startX, wrapX, start, 2.1474836E09F, endOffset, true, wrapMask);
            layoutState.finish();
        }

        ImageSource child = getChildView();

        // One region per child, each at 0,0 with the child's width and height truncated to int;
        // with no children the list stays null and null is returned.
        List<ad> regionList = null;
        for (; child != null; child = child.getNextView()) {
            if (regionList == null) {
                regionList = new LinkedList<ad>();
            }
            ad region = new ad(0, 0,
                    (int) (child.getWidth()), (int) (child.getHeight()));

            regionList.add(region);
        }

        if (regionList == null) {
            return null;
        }

        ad[] regions = new ad[regionList.size()];
        regionList.toArray(regions);

        List<ab> rays = new LinkedList<ab>();

        for (int i = 0; i < leftPoints.length; i += 2) {
            ab ray = new ab();
            ray.a(leftPoints[i], leftPoints[i + 1]);
            rays.add(ray);
        }

        ad[] outRegions = null;
        int raySize = rays.size();
        // Only outlines of three or four points are routed; any other count leaves outRegions
        // null, so no child is moved.
        if (raySize == 3) {
            ab p1 = rays.get(0);
            ab p2 = rays.get(1);
            ab p3 = rays.get(2);
            if (wrapEnabled) {
                outRegions = ConnectorRouter.layoutAdjusted(p1, p2, p3, regions);
            } else {
                outRegions = ConnectorRouter.layoutSpread(p1, p2, p3, 0.75f, regions);
            }

        } else if (raySize == 4) {
            ab p1 = rays.get(0);
            ab p2 = rays.get(1);
            ab p3 = rays.get(2);
            ab p4 = rays.get(3);
            outRegions = ConnectorRouter.layoutOnLine(p1, p2, p3, p4, regions);

        }

        if (outRegions == null) {
            return null;
        }

        // When the router returns fewer entries than there are children, the extra regions are
        // zeroed and the returned ones copied in front: with 5 children and 3 results, entries 3
        // and 4 become 0,0,0,0.
        regions = new ad[regionList.size()];
        regionList.toArray(regions);

        if (outRegions.length < regions.length) {
            for (int i = outRegions.length; i < regions.length; i++) {
                regions[i].a(0, 0, 0, 0);
            }
            System.arraycopy(outRegions, 0, regions, 0, outRegions.length);
            outRegions = regions;
        }

        // Its result goes only to splitBounds; the children's bounds below are taken from
        // outRegions.
        splitAroundRegion(outRegions);

        child = getChildView();
        for (int i = 0; i < outRegions.length && child != null; i++, child = child.getNextView()) {
            // A child with a zero region gets no size and is placed at getX() plus the parent
            // width and getY() plus the parent height.
            if (outRegions[i].a == outRegions[i].b && outRegions[i].a == 0) {
                float x = getX() + getParent().getWidth();
                float y = getY() + getParent().getHeight();
                child.setBounds(x, y, 0f, 0f);
                continue;
            }
            child.setBounds(outRegions[i].a, outRegions[i].b, outRegions[i].c, outRegions[i].d);
        }

        // Every path returns null; the layout is delivered through the children's bounds.
        return null;
    }

    public void setLeftCount(int n) {
        // Reallocates only when the point count changes, so setting the same count keeps the
        // existing points and the cached region.
        if (leftPoints == null || leftPoints.length != n << 1) {
            leftPoints = new float[n << 1];
            outlineRegion = null;
        }
    }

    public void setLeftPoint(int index, float x, float y) {
        // Index 3 writes slots 6 and 7, so the index must stay below the current point count.
        index = index << 1;
        leftPoints[index] = x;
        leftPoints[index + 1] = y;
        outlineRegion = null;
    }

    protected void setElement(Paragraph elem) {
        this.elem = elem;
    }

    public void setWrapEnabled(boolean enabled) {
        this.wrapEnabled = enabled;
    }

    public void setRightCount(int n) {
        if (rightPoints == null || rightPoints.length != n << 1) {
            rightPoints = new float[n << 1];
            hitRegion = null;
        }
    }

    public void setRightPoint(int index, float x, float y) {
        index = index << 1;
        rightPoints[index] = x;
        rightPoints[index + 1] = y;
        hitRegion = null;
    }

    @Override
    protected void buildLine() {
        ImageSource parent = getParent();
        // Climbs to the nearest ancestor of type 29; if there is one, the host comes from that
        // CellView's owner, otherwise from the root view.
        while (parent != null && parent.getType() != 29) {
            parent = parent.getParent();
        }

        ViewHost host = null;
        if (parent != null) {
            host = (TableHost) ((CellView) parent).getOwner().getLayoutHost();
        } else {
            RootView root = getRoot();
            if (root != null) {
                host = root.getViewHost();
            }
        }

        if (host != null) {
            // Starting from 0, bits 15 and 22 are set and bits 16, 2 and 3 cleared; layoutWrapped
            // later also sets bit 21.
            int wrapMask = BitFlags.setBit(0, 16, false);
            wrapMask = BitFlags.setBit(wrapMask, 15, true);
            wrapMask = BitFlags.setBit(wrapMask, 2, false);
            wrapMask = BitFlags.setBit(wrapMask, 3, false);
            wrapMask = BitFlags.setBit(wrapMask, 22, true);
            TableHost tab = (TableHost) host;
            // The host is flagged as laying out only around the layoutWrapped call, which receives
            // the parent height as dist.
            tab.setLayouting(true);
            layoutWrapped(tab.getDocument(), tab.getLayoutContext(), tab.getTextRange(), new TextPosition(),
                    new Vector(), new Vector(), 0, 0, 0, (short) 0,
                    wrapMask, getParent().getHeight());
            tab.setLayouting(false);
        }
    }

    @Override
    public boolean contains(float x, float y) {
        if (hitRegion == null) {
            hitRegion = new ac();
            for (int i = 0; i < rightPoints.length; i += 2) {
                int x2 = (int) rightPoints[i];
                int y2 = (int) rightPoints[i + 1];
                hitRegion.a(x2, y2);
            }
        }
        return hitRegion.contains(x, y);
    }

    @Override
    public Bounds modelToView(long pos, Bounds bounds, boolean isBefore, Bounds reuse) {
        ImageSource child = getChildView();
        while (child != null) {
            // The caller's bounds are moved into this view's space before the matching child fills
            // them; if no child matches, reuse is returned untouched.
            if (child.containPosition(pos, isBefore)) {
                bounds.x -= getX();
                bounds.y -= getY();
                return child.modelToView(pos, bounds, isBefore, reuse);
            }
            child = child.getNextView();
        }

        return reuse;
    }

    @Override
    public Bounds modelToView(long pos, boolean isBefore, Bounds reuse) {
        ImageSource child = this.getChildView();
        while (child != null) {
            // Child results are in this view's space, so its x and y are added to give the
            // caller's coordinates.
            if (child.containPosition(pos, isBefore)) {
                Bounds r = child.modelToView(pos, isBefore, reuse);

                r.x += this.getX();
                r.y += this.getY();

                return r;
            }
            child = child.getNextView();
        }

        // When no child claims the position, the first child is asked anyway and its result is
        // shifted the same way.
        if (getChildView() != null) {
            Bounds r = getChildView().modelToView(pos, isBefore, reuse);
            if (r != null) {
                r.x += this.getX();
                r.y += this.getY();
                return r;
            }
        }

        return reuse;
    }

    @Override
    public void paint(Canvas cav, Canvas2 can, PaintContext cxt, float x, float y, float zoom) {
        ad clip;
        // The shared region is filled and applied under one lock so that another instance cannot
        // refill it in between; the earlier clip and color are restored after the children paint.
        synchronized (clipRegion) {
            if (!fillClipRegion(zoom, x, y)) {
                return;
            }
            clip = can.getClipRect(true);
            can.clip(clipRegion);
        }
        f_2 c = can.getColor();
        // The clip was built from the incoming offsets alone; children paint relative to this
        // view, so its own position is added afterward.
        x += (float) this.getX();
        y += (float) this.getY();
        ImageSource child = getChildView();
        while (child != null) {
            child.paint(cav, can, cxt, x, y, zoom);
            child = child.getNextView();
        }
        can.setClipRect(clip, true);
        can.setColor(c);
    }

    @Override
    public long viewToModel(float x, float y, boolean[] isBefore, boolean canModify) {
        ImageSource target = getChildView();
        float distance = Float.MAX_VALUE;
        float lastDist = Float.MAX_VALUE;
        // The point is made local, and the child whose centre is nearest in straight-line distance
        // receives it, with ties keeping the earlier child: with centres (10,10) and (40,10) and a
        // point at (30,10), the distances are 20 and 10, so the second child wins.
        x = x - this.getX();
        y = y - this.getY();
        ImageSource child = getChildView();
        while (child != null) {
            double _x = child.getX() + child.getWidth() / 2d;
            double _y = child.getY() + child.getHeight() / 2d;
            float tmpX = (float) _x - x;
            float tmpY = (float) _y - y;
            distance = (float) Math.sqrt(tmpX * tmpX + tmpY * tmpY);
            if (distance < lastDist) {
                lastDist = distance;
                target = child;
            }
            child = child.getNextView();
        }
        // target starts as the first child, so it is null only when there are no children, which
        // gives -1.
        if (target != null) {
            return target.viewToModel(x, y, isBefore, canModify);
        }
        return -1l;
    }

}
