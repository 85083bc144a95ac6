/*
 * Computes where a page of a given size sits inside a view and at what scale, storing the result
 * in pageRect. In fit mode (enabled), layoutPage derives the scale from the view size and
 * aspectRatio and then centres the scaled page. With fit mode off it keeps the current scale and
 * only re-centres. setViewSize, setPageDimension, setAspectRatio and scaleBy do not lay out, so a
 * layout call must follow them. The rectangle getters all return the same live pageRect.
 */
package emo.pg.view;

import com.android.a.a.ab;
import com.android.a.a.ad;

import emo.commonkit.MathUtil;
import emo.pg.model.PageModel;

public final class PageViewport {
    private final int offset = 0;
    private ad pageRect = new ad();
    private boolean mirrored;
    private boolean enabled = true;
    private PageModel presentation;
    private boolean verticalLayout;
    /**
     * Page height divided by page width; 0.75 until setAspectRatio or scaleBy changes it.
     */
    private double aspectRatio = 0.75;
    private ab pointCache = new ab();
    com.android.a.a.i pageSize = new com.android.a.a.i(0, 0);
    private ad scaledRect = new ad();
    private double pendingOffset = 0.0;
    private double scale = 0.33;
    private int viewHeight;
    private int viewWidth;

    /**
     * This is true when the layout is not vertical and the page at view width minus 20 is shorter
     * than view height minus 20, which makes width the limiting side. Example: a 1000x900 view
     * with ratio 0.75 gives 735 < 880, so the result is true.
     */
    private boolean needsScrolling() {
        return !this.verticalLayout && ((int) (((double) (this.viewWidth - 20)) * this.aspectRatio)) < this.viewHeight + -20;
    }

    private void invalidateLayout() {
        layoutPage(0);
    }

    public double getScale() {
        // A non-positive scale is replaced with 0.1 and stored, not just returned.
        if (this.scale <= 0.0) {
            this.scale = 0.1;
        }
        return this.scale;
    }

    /**
     * Repeats layoutPage's fit computation for the given size without changing any state. The
     * choice between width-limited and height-limited fit still comes from the stored view size
     * and layout, not from the arguments.
     */
    public double computeScaleRatio(boolean horizontal, int viewWidth, int viewHeight, boolean fit) {
        ad fitRect = new ad();
        if (needsScrolling()) {
            if (horizontal) {
                fitRect.a(0, (int) (((double) viewHeight - (((double) (viewWidth - 0)) * this.aspectRatio)) / 2.0), (int) (((double) (viewWidth - 0)) * this.aspectRatio), viewWidth - 0);
            } else {
                fitRect.a(0, (int) (((double) viewHeight - (((double) (viewWidth - 0)) * this.aspectRatio)) / 2.0), viewWidth - 0, (int) (((double) (viewWidth - 0)) * this.aspectRatio));
            }
        } else if (!horizontal) {
            fitRect.b((int) (((double) viewWidth - (((double) (viewHeight + 0)) / this.aspectRatio)) / 2.0), 0, (int) (((double) (viewHeight + 0)) / this.aspectRatio), (double) (viewHeight + 0));
        } else {
            fitRect.a((int) (((double) viewWidth - (((double) (viewHeight + 0)) * this.aspectRatio)) / 2.0), 0, (int) (((double) (viewHeight + 0)) * this.aspectRatio), viewHeight + 0);
        }
        double ratioX;
        if (horizontal) {
            ratioX = (double) fitRect.d;
        } else {
            ratioX = (double) fitRect.c;
        }
        // The scale is the fitted extent divided by the page width; it needs a nonzero page width.
        ratioX = ratioX / ((double) pageSize.a);
        return MathUtil.round(ratioX, 2.0);
    }

    /**
     * A non-positive value becomes 1.0, and fit mode is always switched off. changed is computed
     * before setEnabled(false), which already lays out when fit was on, so that case lays out
     * twice.
     */
    public void setScale(double d) {
        if (d <= 0.0) {
            d = 1.0;
        }
        boolean changed = false;
        if (this.scale != d || isEnabled()) {
            changed = true;
        }
        this.scale = MathUtil.round(d, 2.0);
        setEnabled(false);
        if (changed) {
            invalidateLayout();
        }
    }

    /**
     * Page size and aspect ratio are rescaled without a layout. Example: a 960x720 page with
     * scaleBy(0.5, 1) becomes 480x720, with aspectRatio 1.5.
     */
    public void scaleBy(float scaleX, float scaleY) {
        this.viewWidth = (int) (((float) this.viewWidth) * scaleX);
        this.viewHeight = (int) (((float) this.viewHeight) * scaleY);
        this.pageRect.a = (int) (((float) this.pageRect.a) * scaleX);
        this.pageRect.b = (int) (((float) this.pageRect.b) * scaleY);
        pageSize.a(pageSize.a * scaleX, pageSize.b * scaleY);
        this.aspectRatio = ((double) pageSize.b) / ((double) pageSize.a);
        this.pageRect.a((int) (((double) this.pageRect.d()) * ((double) scaleX)), (int) (((double) this.pageRect.c()) * ((double) scaleY)));
    }

    protected void layoutPage(int offsetY) {
        boolean mirror = this.mirrored;
        if (isEnabled()) {
            // In fit mode pageRect is filled with the fitted box only to read its extent for the
            // scale; the final assignment below overwrites it.
            if (needsScrolling()) {
                if (!this.verticalLayout) {
                    this.pageRect.a(0, (int) (((double) this.viewHeight - (((double) (this.viewWidth - 0)) * this.aspectRatio)) / 2.0), this.viewWidth - 0, (int) (((double) (this.viewWidth - 0)) * this.aspectRatio));
                } else {
                    this.pageRect.a(0, (int) (((double) this.viewHeight - (((double) (this.viewWidth - 0)) * this.aspectRatio)) / 2.0), (int) (((double) (this.viewWidth - 0)) * this.aspectRatio), this.viewWidth - 0);
                }
            } else if (!this.verticalLayout) {
                this.pageRect.b((int) ((((double) this.viewWidth) - (((double) (this.viewHeight - 0)) / this.aspectRatio)) / 2.0), 0.0d, (int) (((double) (this.viewHeight - 0)) / this.aspectRatio), (double) (this.viewHeight - 0));
            } else {
                this.pageRect.a((int) ((((double) this.viewWidth) - (((double) (this.viewHeight - 0)) * this.aspectRatio)) / 2.0), 0, (int) (((double) (this.viewHeight - 0)) * this.aspectRatio), this.viewHeight - 0);
            }
            double ratioX;
            if (this.verticalLayout) {
                ratioX = (double) this.pageRect.d;
            } else {
                ratioX = (double) this.pageRect.c;
            }
            // pageSize starts at 0x0, so setPageDimension must have given a nonzero width before a
            // fit layout.
            this.scale = ratioX / ((double) pageSize.a);
            this.scale = MathUtil.round(this.scale, 2.0);
            PageModel presentation = this.presentation;
        }
        double normalWidth = ((double) pageSize.a) * this.scale;
        double normalHeight = ((double) pageSize.b) * this.scale;
        // A vertical layout swaps the scaled width and height before centring.
        if (this.verticalLayout) {
            double swappedWidth = normalHeight;
            normalHeight = normalWidth;
            normalWidth = swappedWidth;
        }
        // The first offset centres on view width and the second on view height. Example: a
        // 1000x800 view with a 480x360 page gives 260 and 220.
        double marginTop = (((double) this.viewWidth) - normalWidth) / 2.0;
        double marginLeft = (((double) this.viewHeight) - normalHeight) / 2.0;
        if (offsetY != 0) {
            // A nonzero offsetY shifts the previous layout's second offset instead of re-centring.
            marginLeft = this.pageRect.b() - ((double) offsetY);
        }
        this.pageRect.a((int) marginTop, (int) marginLeft, (int) normalWidth, (int) normalHeight);
        this.pendingOffset = 0.0;
    }

    /**
     * Stores the size only; no layout runs.
     */
    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setViewSizeAndLayout(int offsetY, int w, int h) {
        setViewSize(w, h);
        layoutPage(offsetY);
    }

    public void setViewSizeAndFit(int w, int h, boolean vertical) {
        setViewSize(w, h);
        this.verticalLayout = vertical;
        invalidateLayout();
    }

    /**
     * A null size is ignored; the values are copied into the existing pageSize, so the argument is
     * not kept.
     */
    public void setPageDimension(com.android.a.a.i size) {
        if (size != null) {
            pageSize.a(size.a, size.b);
        }
    }

    public void setPresentation(PageModel presentation) {
        this.presentation = presentation;
    }

    /**
     * Layout runs only when the flag actually changes.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateLayout();
        }
    }

    public ad getPageRect() {
        return this.pageRect;
    }

    /**
     * Unlike setScale, this keeps fit mode and accepts non-positive values; if fit mode is on, the
     * layout replaces the scale anyway.
     */
    void setScaleAndRefresh(double scale) {
        this.scale = MathUtil.round(scale, 2.0);
        invalidateLayout();
    }

    public void setViewSizeAndRefresh(int w, int h) {
        setViewSize(w, h);
        invalidateLayout();
    }

    public void setMirrored(boolean mirror) {
        if (this.mirrored != mirror) {
            this.mirrored = mirror;
            invalidateLayout();
        }
    }

    public void setAspectRatio(double aspectRatio) {
        // Non-positive ratios are ignored, and no layout runs.
        if (aspectRatio > 0.0) {
            this.aspectRatio = aspectRatio;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public ab getScrollOffset() {
        // The same cached object is refilled and returned on each call, so callers that keep it
        // see later values.
        this.pointCache.a(this.pageRect.a, this.pageRect.b);
        return this.pointCache;
    }

    private int areaWidth;
    private int areaHeight;
    private boolean preview;
    private com.android.a.a.d.n.a margin = new com.android.a.a.d.n.a();

    public void setModel(PageModel model) {
        setPresentation(model);
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setAreaSize(int w, int h) {
        // The area size is recorded separately, and the same size then drives a layout.
        this.areaWidth = w;
        this.areaHeight = h;
        setViewSizeAndRefresh(w, h);
    }

    public int getAreaWidth() {
        return this.areaWidth;
    }

    public int getAreaHeight() {
        return this.areaHeight;
    }

    public boolean isFitMode() {
        // Same flag as isEnabled.
        return this.enabled;
    }

    public ad getDrawRect() {
        // Returns the live pageRect, the same object as getPageRect and getDocArea, so changing it
        // changes the layout.
        return this.pageRect;
    }

    public ad getDocArea() {
        return this.pageRect;
    }

    /**
     * Left and top space around the page.
     */
    public com.android.a.a.d.n getMargin() {
        // Like getScrollOffset, this refills and returns one reused object.
        this.margin.a(this.pageRect.a, this.pageRect.b);
        return this.margin;
    }
}
