package emo.shape;

/** Stand-in for the engine's GroupBase. */
public class GroupBase {

}
