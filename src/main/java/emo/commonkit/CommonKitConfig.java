package emo.commonkit;

/** Stand-in for the engine's CommonKitConfig. */
public class CommonKitConfig {
    public static final float _1PT = 1;
    public static final float density = 2;
    public static final float dpi = 3;
    public static final int fontScale = 4;
    public static final float pixelScale = 5;
    public static Object pixelsPerUnit;
    public static final float scale = 6;
    public static Object unitScale;

    public static int density(android.content.Context a0, float a1) {
        return 0;
    }
}
