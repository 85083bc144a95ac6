package emo.kernel.text.layout;

/** Stand-in for the engine's Node. */
public class Node {
    public int getX() { return 0; }
    public int getY() { return 0; }
    public Node getParent() { return null; }
}
