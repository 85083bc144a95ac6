package emo.pg.animatic;

/** Stand-in for the engine's AnimDriverFactory. */
public class AnimDriverFactory {

    public static AnimDriver create(AnimaticPlayer player) {
        return new AnimDriverImpl();
    }
}
