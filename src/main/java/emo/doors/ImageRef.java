package emo.doors;

/**
 * Stand-in for the engine's ImageRef (image reference).
 */
public class ImageRef {

    /** the image name or folder it refers to */
    private final String text;

    public ImageRef(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** the image already loaded for this reference; none here, callers then read the file */
    public com.android.a.a.e.e getImage(Object a0) {
        return null;
    }

    public String getPath() {
        return null;
    }

}
