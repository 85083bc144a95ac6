package emo.kernel.shape;

/** Stand-in for the engine's ShapeView. */
public class ShapeView {
    private Object pictureClip;

    public boolean isEditing() {
        return false;
    }

    /** whether the view is in picture-clip (crop) mode */
    public boolean isPictureClip() {
        return Boolean.TRUE.equals(pictureClip);
    }

    public void setPictureClip(Object v) {
        pictureClip = v;
    }

    public void stopEdit() {
    }
}
