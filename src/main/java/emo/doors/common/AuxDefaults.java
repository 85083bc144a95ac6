package emo.doors.common;

/**
 * Stand-in for the engine's AuxDefaults (default aux values).
 */
public class AuxDefaults {

    public static int[] createDefaultValues() {
        return null;
    }

}
