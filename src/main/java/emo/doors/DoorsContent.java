package emo.doors;

/**
 * Stand-in for the engine's DoorsContent (persistable content interface).
 */
public interface DoorsContent {
    /** releases what the content holds; it is not used after this */
    void dispose();
}
