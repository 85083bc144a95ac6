package emo.ebeans.ui;

/**
 * Stand-in for the engine's DefaultFont: the UI's default font, plain 12 pt in the default Asian face.
 */
public class DefaultFont {

    public static int getSize() {
        return 12;
    }

    public static Object getName() {
        return emo.ebeans.FontNames.defaultNames[0];
    }

    /** the font style: 0, plain */
    public static Object getStyle() {
        return 0;
    }

}
