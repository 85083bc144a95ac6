package emo.h.render;

/** Stand-in for the engine's EffectBitmap. */
public class EffectBitmap {
    private int boundsHeight;
    private int boundsWidth;
    private int boundsX;
    private int boundsY;
    private Object originHeight;
    private Object originWidth;
    private Object originX;
    private Object originY;
    private int paddingX;
    private int paddingY;

    public EffectBitmap(Object a0, Object a1, int a2) {
    }

    public EffectBitmap(int a0, int a1, int a2) {
    }

    public void a(android.graphics.Bitmap a0) {
    }

    public int[] a(int a0, int a1, int a2, int a3, Object a4, int a5, int a6) {
        return null;
    }

    public android.graphics.Bitmap c() {
        return null;
    }

    public android.graphics.Canvas d() {
        return null;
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

    public com.android.a.a.p getGraphics() {
        return null;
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

    public int j() {
        return 0;
    }

    public int n() {
        return 0;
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
