package emo.shape;

/** Stand-in for the engine's Position. */
public class Position {

    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }
}
