package emo.pg.animatic;

/** Stand-in for the engine's ViewAnimDriver: the driver of a player shown in an overlay. */
public class ViewAnimDriver extends AnimDriverImpl {

    public ViewAnimDriver(AnimaticPlayer player, Overlay overlay) {
    }
}
