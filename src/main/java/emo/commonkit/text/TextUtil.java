package emo.commonkit.text;

/** Stand-in for the engine's TextUtil. */
public class TextUtil {

    public static boolean isOutsideQuotes(String a0, int a1) {
        return false;
    }
}
