package emo.wp.control;

/** Stand-in for the engine's WordControlUtil. */
public class WordControlUtil {

    public static boolean isEditMode() {
        return false;
    }
}
