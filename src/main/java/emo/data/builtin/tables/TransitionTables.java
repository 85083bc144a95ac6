package emo.data.builtin.tables;

/** Stand-in for the engine's TransitionTables (the built-in effect tables; their data is not held here). */
public class TransitionTables {
    public static int[][] emphasisScripts = {};
    public static int[] emphasisTable = {};
    public static int[] entranceFlags = {};
    public static int[][] entrancePresets = {};
    public static int[][] entranceScripts = {};
    public static int[] exitFlags = {};
    public static int[][] exitPresets = {};
    public static int[][] exitScripts = {};
    public static int[][] pathElements = {};
    public static int[] effectTable = {};
    public static int[] pathTable = {};
}
