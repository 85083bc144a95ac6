package emo.doors;

/**
 * Default styles.
 */
public class DefaultStyles {

    public static int DEFAULT_FONT;   // : DefaultStyles.DEFAULT_FONT;

}
