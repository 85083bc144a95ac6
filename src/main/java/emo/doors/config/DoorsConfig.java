/*
 * Answers engine configuration questions with fixed results: false for the boolean flags, 0 for
 * the modes and null for getDefault. It keeps one mutable static, the user's name. setName and
 * setCodeKey both write that name and isEnabled reads it back, so the last writer wins.
 */
package emo.doors.config;

/**
 * Engine configuration flags (stand-in); the user's name is kept.
 */
public class DoorsConfig {

    public static Object getDefault() {
        return null;
    }

    public static boolean showsEndSlide() {
        return false;
    }

    public static int getPictureWrapType() {
        return 0;
    }

    public static boolean isShowHiddenText() {
        return false;
    }

    public static boolean isShowAllMarks() {
        return false;
    }

    public static boolean isCharUnitIndent() {
        return false;
    }

    public static boolean isDictionaryEnabled() {
        return false;
    }

    /** the user's name, the author of the tracked changes (set under both names below) */
    private static String name;

    /** the user's name */
    public static String isEnabled() {
        // Returns the stored name even though the method name sounds boolean; the result is null
        // until either setter runs.
        return name;
    }

    /**
     * Does the same write as setName, so a call to either one replaces the value the other set.
     */
    public static void setCodeKey(String a0) { name = a0; }

    public static boolean hasSpellCheck() {
        return false;
    }

    public static boolean hasGrammarCheck() {
        return false;
    }

    public static boolean isLoadBySplit() {
        return false;
    }

    public static boolean isOtherView() {
        return false;
    }

    public static int getComplexFontMode() {
        return 0;
    }

    public static boolean isNumberingHidden() {
        return false;
    }

    public static boolean isCompactMode() {
        return false;
    }

    public static boolean isPlainLayout() {
        return false;
    }

    /**
     * The field is static, so every caller in the process sees one shared name.
     */
    public static void setName(String a0) { name = a0; }

    public static int getCompatMode() {
        return 0;
    }

    public static boolean isFloatingChart() {
        return false;
    }

    public static boolean isBackgroundMode() {
        return false;
    }

    public static int getCompatibilityMode() {
        return 0;
    }

}
