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

    /** the area as a relative R1C1 reference from the cell (baseRow, baseColumn), like R[1]C[-2]:R[3]C */
    public static String toR1C1Relative(int r0, int c0, int r1, int c1, int baseRow, int baseColumn) {
        String first = relative("R", r0 - baseRow) + relative("C", c0 - baseColumn);
        return r0 == r1 && c0 == c1 ? first : first + ":" + relative("R", r1 - baseRow) + relative("C", c1 - baseColumn);
    }

    private static String relative(String axis, int offset) {
        return offset == 0 ? axis : axis + "[" + offset + "]";
    }
}
