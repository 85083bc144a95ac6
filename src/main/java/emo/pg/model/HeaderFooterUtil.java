/*
 * Header and footer helpers that change nothing: needsUpdate always reports false, and setOwner
 * ignores its arguments.
 */
package emo.pg.model;

/** Stand-in for the engine's HeaderFooterUtil. */
public class HeaderFooterUtil {

    public static boolean needsUpdate(emo.core.shape.SolidObject a0, String[] a1) {
        return false;
    }

    public static void setOwner(emo.core.shape.SolidObject a0, emo.kernel.event.ObjectOwner a1) {
    }
}
