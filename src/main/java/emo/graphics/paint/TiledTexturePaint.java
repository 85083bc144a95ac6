/*
 * Texture paint that passes its first two arguments to the parent and drops the other six.
 */
package emo.graphics.paint;

/** Stand-in for the engine's TiledTexturePaint. */
public class TiledTexturePaint extends com.java.awt.TexturePaint {

    public TiledTexturePaint(com.android.a.a.e.e a0, com.android.a.a.ad a1, int a2, int a3, float a4, float a5, int a6, int a7) {
        super(a0, a1);
    }
}
