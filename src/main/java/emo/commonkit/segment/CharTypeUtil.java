package emo.commonkit.segment;

/** Stand-in for the engine's CharTypeUtil. */
public class CharTypeUtil {

    public static boolean isChinese(String a0) {
        return false;
    }
}
