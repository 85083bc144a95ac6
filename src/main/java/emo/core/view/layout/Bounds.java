/*
 * A float rectangle whose instances are reused through a shared free list linked by next: obtain
 * takes the head of the list or makes a new one, and recycle zeroes the rectangle and pushes it
 * back. Both lock the class, so threads can share the pool. A Bounds must be recycled at most once
 * per obtain; after recycling it twice, the pool hands out the same object again.
 */
package emo.core.view.layout;

/** Pooled float rectangle of the text layout (x, y, width, height). */
public class Bounds {
    private static Bounds pool;
    private Bounds next;
    public float x;
    public float y;
    public float width;
    public float height;

    public Bounds() {
    }

    public Bounds(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    public static synchronized Bounds obtain() {
        Bounds b = pool;
        if (b == null) {
            return new Bounds();
        }
        pool = b.next;
        // Clears the link so a handed-out rectangle points at nothing in the pool.
        b.next = null;
        return b;
    }

    public void recycle() {
        reset();
        synchronized (Bounds.class) {
            next = pool;
            pool = this;
        }
    }

    public void set(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void reset() {
        x = y = width = height = 0;
    }

    public boolean contains(float px, float py) {
        // Left and top edges count as inside, right and bottom as outside: with x 0 and width 10,
        // px 0 is in and px 10 is out.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
}
