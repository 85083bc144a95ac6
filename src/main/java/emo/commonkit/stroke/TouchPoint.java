/*
 * Pairs a point's position with a time value; offset moves the point toward the origin and never
 * below zero.
 */
package emo.commonkit.stroke;

public class TouchPoint {
    private com.android.a.a.d.n.b position;
    private long time;

    public TouchPoint() {
        this.position = new com.android.a.a.d.n.b(0.0F, 0.0F);
        this.time = 0L;
    }

    /**
     * The position object is stored as given, so setPosition and offset change it for every holder
     * of that object.
     */
    public TouchPoint(com.android.a.a.d.n.b pos, long timestamp) {
        this.time = timestamp;
        this.position = pos;
    }

    protected long getTime() {
        return this.time;
    }

    protected void setPosition(float x, float y) {
        this.position.a = x;
        this.position.b = y;
    }

    protected void setTime(long time) {
        this.time = time;
    }

    protected float getX() {
        return this.position.a;
    }

    protected float getY() {
        return this.position.b;
    }

    protected com.android.a.a.d.n.b getPosition() {
        return this.position;
    }

    /**
     * Subtracts the offset and clamps each coordinate at 0: (5, 3) offset by (8, 1) becomes (0,
     * 2).
     */
    protected void offset(float dx, float dy) {
        this.position.a = this.position.a - dx;
        if(this.position.a < 0.0F) {
            this.position.a = 0.0F;
        }

        this.position.b = this.position.b - dy;
        if(this.position.b < 0.0F) {
            this.position.b = 0.0F;
        }

    }
}
