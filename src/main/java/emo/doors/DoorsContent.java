package emo.doors;

/**
 * Stand-in for the engine's DoorsContent (persistable content interface).
 */
public interface DoorsContent {


}
