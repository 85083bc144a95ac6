/*
 * Holds a rectangle built from left, top, width and height, tagged with a group number; inset
 * shrinks it equally on every side.
 */
package emo.commonkit.stroke;

import android.graphics.RectF;

public class HitRegion {
    protected RectF bounds;
    protected int group;

    public HitRegion(float left, float top, float width, float height, int group) {
        this.bounds = new RectF(left, top, width + left, height + top);
        this.group = group;
    }

    public void inset(float deltaX) {
        if(this.bounds != null) {
            this.bounds.inset(deltaX, deltaX);
        }

    }
}
