package emo.data.builtin.tables;

/** Stand-in for the engine's TransitionTables. */
public class TransitionTables {
    public static Object emphasisScripts;
    public static Object emphasisTable;
    public static Object entranceFlags;
    public static Object entrancePresets;
    public static Object entranceScripts;
    public static Object exitFlags;
    public static Object exitPresets;
    public static Object exitScripts;
    public static Object pathElements;
}
