/*
 * The constructor stores none of its arguments, the getters return null or zero, and write does
 * nothing; only getGdiFont returns an object.
 */
package emo.commonkit.image.plugin.emf.writer;

/** Stand-in for the engine's EMFTag. */
public class EMFTag {
    public static Object gdiIndex;

    public EMFTag(emo.commonkit.image.plugin.emf.writer.EMFTagInfo a0, emo.commonkit.image.plugin.common.MetaFileStream a1, emo.commonkit.image.plugin.emf.writer.EMFGraphics2D a2) {
    }

    public com.android.a.a.e.e getBrushImage() {
        return null;
    }

    public int getBrushIndex() {
        return 0;
    }

    /**
     * Created once with each tag, so repeated getGdiFont calls on one tag return the same
     * instance.
     */
    private final GdiFont gdiFont = new GdiFont();

    public GdiFont getGdiFont() {
        return gdiFont;
    }

    public Object getPenIndex() {
        return null;
    }

    public int getTagCount() {
        return 0;
    }

    public void write(int a0) {
    }
}
