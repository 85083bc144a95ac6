package emo.simpletext.caret;

/** Stand-in for the engine's NumberFormatter. */
public class NumberFormatter {

    /** appends num written in number format style to buffer; only decimal digits are known here */
    public static void format(int num, byte style, StringBuffer buffer) {
        buffer.append(num);
    }
}
