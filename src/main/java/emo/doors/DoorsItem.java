package emo.doors;

/**
 * Stand-in for the engine's DoorsItem (persistent item).
 */
public class DoorsItem {


}
