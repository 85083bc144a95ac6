/*
 * Holds an image together with the layout data of the effect drawn into it: integer bounds and
 * padding, plus origin values of any type. The two pixel methods work through the superclass. The
 * first draws a bitmap in through d(), and the second reads a rectangle of pixels out through c().
 * The getters and setters only store and return what callers give them, with no checks between the
 * fields.
 */
package emo.h.render;

/** Stand-in for the engine's EffectBitmap: an image with the bounds, padding and origin of the effect it holds. */
public class EffectBitmap extends com.android.a.a.e.e {
    /**
     * Bounds and padding are 0 until their setters run.
     */
    private int boundsHeight;
    private int boundsWidth;
    private int boundsX;
    private int boundsY;
    /**
     * The origin fields hold whatever object the setter is given, and are null until set.
     */
    private Object originHeight;
    private Object originWidth;
    private Object originX;
    private Object originY;
    private int paddingX;
    private int paddingY;

    public EffectBitmap(int width, int height, int type) {
        super(width, height, type);
    }

    /** Replaces the pixels with those of the bitmap. */
    public void a(android.graphics.Bitmap bmp) {
        // When bmp is the very object c() returns, nothing happens, so replacing the image with
        // itself leaves it untouched.
        if (bmp != c()) {
            // Clearing to transparent first matters because a null Paint draws with source-over
            // blending, so transparent parts of bmp would otherwise let the old pixels show
            // through.
            d().drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
            // The bitmap is drawn unscaled at the top left. Parts larger than the canvas are cut
            // off, and a smaller bitmap leaves the rest cleared.
            d().drawBitmap(bmp, 0, 0, null);
        }
    }

    /** getRGB: the ARGB pixels of the rectangle into rgb (a new array when null) from offset, scan per row. */
    public int[] a(int x, int y, int w, int h, int[] rgb, int offset, int scan) {
        if (rgb == null) {
            // Each row starts at offset + row * scan, so the array needs offset + h * scan ints.
            // For example offset 0, h 3 and scan 4 gives 12. An array the caller passes in is used
            // as given and must be at least that large.
            rgb = new int[offset + h * scan];
        }
        // Bitmap.getPixels throws when the rectangle runs outside the bitmap, when scan is smaller
        // than w, or when the array is too short.
        c().getPixels(rgb, offset, scan, x, y, w, h);
        return rgb;
    }

    public int getBoundsHeight() {
        return boundsHeight;
    }

    public int getBoundsWidth() {
        return boundsWidth;
    }

    public int getBoundsX() {
        return boundsX;
    }

    public int getBoundsY() {
        return boundsY;
    }

    public Object getOriginHeight() {
        return originHeight;
    }

    public Object getOriginWidth() {
        return originWidth;
    }

    public Object getOriginX() {
        return originX;
    }

    public Object getOriginY() {
        return originY;
    }

    public int getPaddingX() {
        return paddingX;
    }

    public int getPaddingY() {
        return paddingY;
    }

    public void setBoundsHeight(int v) {
        boundsHeight = v;
    }

    public void setBoundsWidth(int v) {
        boundsWidth = v;
    }

    public void setBoundsX(int v) {
        boundsX = v;
    }

    public void setBoundsY(int v) {
        boundsY = v;
    }

    public void setOriginHeight(Object v) {
        originHeight = v;
    }

    public void setOriginWidth(Object v) {
        originWidth = v;
    }

    public void setOriginX(Object v) {
        originX = v;
    }

    public void setOriginY(Object v) {
        originY = v;
    }

    public void setPaddingX(int v) {
        paddingX = v;
    }

    public void setPaddingY(int v) {
        paddingY = v;
    }
}
