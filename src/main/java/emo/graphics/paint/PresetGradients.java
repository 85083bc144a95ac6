/*
 * Both stop lookups return null for any preset index and any list.
 */
package emo.graphics.paint;

/** Stand-in for the engine's PresetGradients. */
public class PresetGradients {

    public static float[] getExtendedStops(int a0, java.util.ArrayList a1) {
        return null;
    }

    public static float[] getPresetStops(int a0, java.util.ArrayList a1) {
        return null;
    }
}
