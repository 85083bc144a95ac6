/*
 * A painter that never reports itself dirty; paint and update do nothing.
 */
package emo.h.render;

/** Stand-in for the engine's ShapePainter. */
public class ShapePainter {

    public boolean isDirty() {
        return false;
    }

    public void paint(com.android.a.a.p a0, boolean a1, int a2, double a3, double a4, com.android.a.a.d.n a5, boolean a6) {
    }

    public void update(Object a0, emo.core.shape.SolidObject a1) {
    }
}
