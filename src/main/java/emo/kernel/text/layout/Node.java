package emo.kernel.text.layout;

/** Stand-in for the engine's Node. */
public class Node {
}
