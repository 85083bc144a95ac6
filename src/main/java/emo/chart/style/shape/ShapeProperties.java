/*
 * Shape properties that report no path geometry, no custom path, no skew lock, and a null
 * animation type and nib.
 */
package emo.chart.style.shape;

/** Stand-in for the engine's ShapeProperties. */
public class ShapeProperties {

    public Object getPathGeometry() {
        return null;
    }

    public boolean isCustomPath() {
        return false;
    }

    public boolean isSkewLocked() {
        return false;
    }

    public String getAniType() {
        return null;
    }

    public String getNib() {
        return null;
    }

}
