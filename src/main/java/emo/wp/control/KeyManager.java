package emo.wp.control;

/** Stand-in for the engine's KeyManager. */
public class KeyManager {
    /** shortcut keys as (modifiers, key code) pairs */
    private int[] shortcutKeys;

    public void setDefaultShortcutKey(int[] keys) {
        shortcutKeys = keys;
    }
}
