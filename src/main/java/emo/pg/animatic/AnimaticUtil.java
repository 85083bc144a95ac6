package emo.pg.animatic;

/** Stand-in for the engine's AnimaticUtil. */
public class AnimaticUtil {

    public static boolean isAborted() {
        return false;
    }
}
