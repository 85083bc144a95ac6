package emo.pg.animatic;

/** Stand-in for the engine's AnimaticConfig. */
public class AnimaticConfig {
    private static boolean enabled;

    public static void setEnabled(boolean v) {
        enabled = v;
    }
}
