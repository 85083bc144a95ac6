package emo.ebeans.ui;

/**
 * Default font.
 */
public class DefaultFont {

    public static int getSize() {
        return 0;
    }

    public static Object getName() {
        return null;
    }

    public static Object getStyle() {
        return null;
    }

}
