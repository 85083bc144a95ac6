package emo.commonkit.image;

/** Stand-in for the engine's ImageRenderer. */
public class ImageRenderer {

    public static Object getZoomImage(Object a0, int a1, int a2) {
        return null;
    }
}
