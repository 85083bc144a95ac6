package emo.ss.control;

import emo.buffer.RangeInfo;

/**
 * Stand-in for the engine's FormulaText (formula text).
 */
public class FormulaText {

    public static Object toR1C1(int a0, int a1, int a2, int a3) {
        return null;
    }

    public static Object toA1(int a0, int a1, int a2, int a3) {
        return null;
    }

    public static String toA1WithFlags(RangeInfo a0) {
        return null;
    }

}
