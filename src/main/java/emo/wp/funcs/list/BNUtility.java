package emo.wp.funcs.list;

/** Stand-in for the engine's BNUtility. */
public class BNUtility {
    /** Stand-in: no list table is kept; the default list is index 0. */
    public static int createDefaultList(emo.core.text.model.Document doc, int kind) { return 0; }
    /** Stand-in: no list table is read. */
    public static void readListHandler(emo.core.text.model.Document doc) { }
    /** Stand-in: no list table is kept, so a list has no text. */
    public static String listToString(emo.core.text.model.Document doc, int list, byte level) { return ""; }
}
