package emo.sheet.model;

/**
 * Number-format helper of a sheet.
 */
public class CellFormatter {

    /** Whether a cell format (a built-in format id or a format pattern) shows a date or a time. */
    public boolean isDateTimeFormate(Object format) {
        if (format instanceof Number) {
            int id = ((Number) format).intValue();
            return (id >= 14 && id <= 22) || (id >= 45 && id <= 47);
        }
        if (!(format instanceof String)) {
            return false;
        }
        String f = ((String) format).split(";", -1)[0];
        boolean quoted = false, bracket = false;
        for (int i = 0; i < f.length(); i++) {
            char ch = f.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
            } else if (quoted) {
                continue;
            } else if (ch == '\\' || ch == '_' || ch == '*') {
                i++;
            } else if (ch == '[') {
                bracket = true;
                // elapsed time: [h], [mm], [ss]
                int end = f.indexOf(']', i);
                if (end > i + 1 && f.substring(i + 1, end).matches("[hH]+|[mM]+|[sS]+")) {
                    return true;
                }
            } else if (ch == ']') {
                bracket = false;
            } else if (!bracket && "yYmMdDhHsS".indexOf(ch) >= 0) {
                return true;
            }
        }
        return false;
    }
}
