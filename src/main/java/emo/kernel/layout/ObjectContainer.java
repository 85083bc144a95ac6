package emo.kernel.layout;

/** Stand-in for the engine's ObjectContainer. */
public class ObjectContainer {

    public int getKind() {
        return 0;
    }
}
