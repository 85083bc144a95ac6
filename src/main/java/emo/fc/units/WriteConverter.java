package emo.fc.units;

/**
 * Stand-in for the engine's WriteConverter (unit/file write converter).
 */
public class WriteConverter {

    public static Object convert(float a0) {
        return null;
    }

}
