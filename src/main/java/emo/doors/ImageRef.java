package emo.doors;

/**
 * Stand-in for the engine's ImageRef (image reference).
 */
public class ImageRef {

    // ctor found: String (src/main/java/emo/commonkit/ImageAttrUtil.java)

    public Object getText() {
        return null;
    }

    public Object getImage(Object a0) {
        return null;
    }

    public String getPath() {
        return null;
    }

}
