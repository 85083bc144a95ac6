package emo.ss.view.input;

import emo.sheet.model.SheetModel;

/**
 * Reads text typed into a cell as a value.
 */
public class InputParser {

    /** a number (Double) or TRUE/FALSE (Boolean) when the text is one, otherwise the text */
    public static Object parse(SheetModel sheet, int row, int column, String text) {
        String t = text.trim();
        if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
            return Boolean.valueOf(t);
        }
        try {
            if (t.isEmpty() || (!Character.isDigit(t.charAt(t.length() - 1)) && !t.endsWith("."))) {
                return text;
            }
            return Double.valueOf(t);
        } catch (NumberFormatException e) {
            return text;
        }
    }
}
