package emo.commonkit.image;

/** Stand-in for the engine's ImageRenderer. */
public class ImageRenderer {

    /** the image scaled to width x height (the image itself when the size already matches) */
    public static com.android.a.a.e.e getZoomImage(com.android.a.a.e.e image, int width, int height) {
        if (image == null || width <= 0 || height <= 0 || (image.getWidth() == width && image.getHeight() == height)) {
            return image;
        }
        android.graphics.Bitmap b = android.graphics.Bitmap.createScaledBitmap(image.getBitmap(), width, height, true);
        return new com.android.a.a.e.e(b, width, height, 2);
    }
}
