package emo.kernel.shape;

/** Stand-in for the engine's ShapeView. */
public class ShapeView {
    private Object pictureClip;

    public boolean isEditing() {
        return false;
    }

    public boolean isPictureClip() {
        return false;
    }

    public void setPictureClip(Object v) {
        pictureClip = v;
    }

    public void stopEdit() {
    }
}
