/*
 * Takes an EMFGraphics2D but keeps no reference to it; createShape returns null for any point
 * arrays, and writePath does nothing.
 */
package emo.commonkit.image.plugin.emf.writer;

/** Stand-in for the engine's EMFPathConstructor. */
public class EMFPathConstructor {

    public EMFPathConstructor(emo.commonkit.image.plugin.emf.writer.EMFGraphics2D a0) {
    }

    public com.android.a.a.af createShape(int[] a0, int[] a1, int a2, boolean a3) {
        return null;
    }

    public void writePath(com.android.a.a.af a0) {
    }
}
