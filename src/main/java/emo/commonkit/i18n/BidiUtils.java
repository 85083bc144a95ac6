package emo.commonkit.i18n;

/** Stand-in for the engine's BidiUtils. */
public class BidiUtils {

    public static boolean requiresBidi(char[] a0) {
        return false;
    }
}
