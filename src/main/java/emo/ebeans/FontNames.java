package emo.ebeans;

/**
 * Font names.
 */
public class FontNames {
    /** default font names: [0] Asian, [2] Latin */
    public static String[] defaultNames = {"宋体", "黑体", "Times New Roman"};
}
