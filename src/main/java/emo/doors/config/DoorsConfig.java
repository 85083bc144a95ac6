package emo.doors.config;

/**
 * Engine configuration flags.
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

    public static boolean isEnabled() {
        return false;
    }

    public static void setCodeKey(String a0) {}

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

    public static void setName(String a0) {}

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
