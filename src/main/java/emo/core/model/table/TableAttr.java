package emo.core.model.table;

/**
 * The engine's table attributes: keeps protection, lock and direction (0 = left to right); and the
 * table styles' colours, one table shared by the text, slide and sheet editors.
 */
public class TableAttr {
    protected boolean protect, locked;
    protected int direction;

    public boolean isProtected() { return protect; }
    public boolean isLocked() { return locked; }
    public int getDirection() { return direction; }

    /** the first and last style numbers the table style pages send */
    public static final int FIRST_STYLE = 10, LAST_STYLE = 51;

    /**
     * each style's {header fill, band fill} (RGB), by style number less FIRST_STYLE: a hue a style,
     * a header of middle strength and a pale band, under which black text stays readable
     */
    private static final int[][] STYLES = new int[LAST_STYLE - FIRST_STYLE + 1][];

    static {
        for (int i = 0; i < STYLES.length; i++) {
            float hue = i * 360f * 11 / STYLES.length % 360;
            STYLES[i] = new int[] {android.graphics.Color.HSVToColor(new float[] {hue, 0.45f, 0.95f}) & 0xFFFFFF,
                    android.graphics.Color.HSVToColor(new float[] {hue, 0.14f, 1f}) & 0xFFFFFF};
        }
    }

    /** the {header fill, band fill} (RGB) of table style s (a number the style pages send); null for another number */
    public static int[] getStyleColors(int s) {
        return s < FIRST_STYLE || s > LAST_STYLE ? null : STYLES[s - FIRST_STYLE].clone();
    }
}
