package emo.fc.units;

/**
 * Stand-in for the engine's ReadConverter (unit/file read converter): the file keeps model units, so values pass unchanged.
 */
public class ReadConverter {

    public static float convert(float value) {
        return value;
    }

}
