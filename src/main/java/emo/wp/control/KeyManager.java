package emo.wp.control;

/** Stand-in for the engine's KeyManager. */
public class KeyManager {
    /** the word processor's default shortcut keys, (modifiers, key code) pairs: the text pane's editing keys */
    public static final int[] defaultShortcutKey = {
        0, 8, 0, 9, 0, 10, 0, 33, 0, 34, 0, 35, 0, 36, 0, 37, 0, 38, 0, 39, 0, 40, 0, 127,
        1, 33, 1, 34, 1, 35, 1, 36, 1, 37, 1, 38, 1, 39, 1, 40,
        2, 8, 2, 35, 2, 36, 2, 37, 2, 38, 2, 39, 2, 40, 2, 65, 2, 67, 2, 86, 2, 88, 2, 90, 2, 89, 2, 127,
        3, 33, 3, 34, 3, 35, 3, 36, 3, 37, 3, 38, 3, 39, 3, 40};
    /** shortcut keys as (modifiers, key code) pairs */
    private int[] shortcutKeys;

    public void setDefaultShortcutKey(int[] keys) {
        shortcutKeys = keys;
    }
}
