package emo.commonkit.struct;

/** Stand-in for the engine's Item. */
public class Item {
}
