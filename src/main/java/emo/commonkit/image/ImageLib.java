package emo.commonkit.image;

/** Stand-in for the engine's ImageLib. */
public class ImageLib {

    /** the image read from path at the given size (-1: any); the stand-in library keeps none */
    public com.android.a.a.e.e getImage(String path, int width, int height, int type) {
        return null;
    }
}
