package emo.commonkit.text;

/** The kind of a number format code, as the number format builder asks it. */
public class NumFormatUtil {

    /**
     * the code's category: 0 general or text, 1 a number, 2 a currency, 3 a number and 4 a
     * currency grouped by thousands (a ',' outside quotes and brackets)
     */
    public static int getFormatCategory(String a0) {
        String c = a0 == null ? "" : a0.replaceAll("\"[^\"]*\"|\\\\.", "");
        boolean currency = c.matches(".*([$\u00a5\uffe5\u20ac\u00a3]|\\[\\$).*");
        c = c.replaceAll("\\[[^\\]]*\\]", "");
        if (c.equalsIgnoreCase("General") || c.equals("@") || c.isEmpty()) return 0;
        return (c.matches(".*[#0],[#0].*") ? 3 : 1) + (currency ? 1 : 0);
    }
}
