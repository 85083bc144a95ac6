package emo.pg.animatic;

/** Stand-in for the engine's AnimDriverFactory. */
public class AnimDriverFactory {

    public static emo.pg.animatic.AnimDriver create(emo.pg.animatic.AnimaticPlayer a0) {
        return null;
    }
}
