package emo.simpletext.support.zoom;

/** The zoom of a view: horizontal and vertical scale (1 = 100%) and the zoom type (0 = a set percentage). */
public class ZoomData {
    private final float horizontalZoom;
    private final float verticalZoom;
    private final int zoomType;

    public ZoomData(float horizontalZoom, float verticalZoom, int zoomType) {
        this.horizontalZoom = horizontalZoom;
        this.verticalZoom = verticalZoom;
        this.zoomType = zoomType;
    }

    public float getHorizontalZoom() { return horizontalZoom; }
    public float getVerticalZoom() { return verticalZoom; }
    public int getZoomType() { return zoomType; }
}
