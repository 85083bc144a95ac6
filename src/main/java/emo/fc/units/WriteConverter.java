package emo.fc.units;

/**
 * Stand-in for the engine's WriteConverter (unit/file write converter): the file keeps model units, so values pass unchanged.
 */
public class WriteConverter {

    public static float convert(float value) {
        return value;
    }

}
