package emo.commonkit.text;

/** Stand-in for the engine's NumFormatUtil. */
public class NumFormatUtil {

    public static int getFormatCategory(String a0) {
        return 0;
    }
}
