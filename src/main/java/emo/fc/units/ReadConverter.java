package emo.fc.units;

/**
 * Stand-in for the engine's ReadConverter (unit/file read converter).
 */
public class ReadConverter {

    public static Object convert(float a0) {
        return null;
    }

}
