package emo.doors;

/**
 * Stand-in for the engine's SheetIndexHelper (attribute/record store access by sheet index (get/copy/delete attribute, charts)).
 */
public class SheetIndexHelper {

    public static boolean isValid(int a0) {
        return false;
    }

    public static boolean isValid(float a0) {
        return false;
    }

    public static boolean isValidFloat(float a0) {
        return false;
    }

    public static void writeInt(short[] a0, int a1, int a2) {}

    public static int duplicateChart(DoorsContext a0, int a1, DoorsContext a2, int a3, int a4) {
        return 0;
    }

}
