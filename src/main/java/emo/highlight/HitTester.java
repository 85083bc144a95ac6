/*
 * Point tests of objects at a scale. contains is always false, the int hitTest always 0, and the
 * mediator hitTest always null.
 */
package emo.highlight;

/** Stand-in for the engine's HitTester. */
public class HitTester {

    public static boolean contains(emo.core.shape.SolidObject a0, Object a1, int a2, int a3, double a4, double a5, Object a6) {
        return false;
    }

    public static int hitTest(Object a0, emo.core.shape.SolidObject a1, Object a2, Object a3, double a4, double a5, Object a6, Object a7) {
        return 0;
    }

    /**
     * Returns null instead of the HitResult a9 it receives.
     */
    public static emo.highlight.HitResult hitTest(emo.wp.funcs.wpshape.WPShapeMediator a0, emo.kit.shape.ShapeModel a1, Object a2, double a3, double a4, com.android.a.a.d.n a5, boolean a6, boolean a7, boolean a8, emo.highlight.HitResult a9, com.android.a.a.ab a10, Object a11) {
        return null;
    }
}
