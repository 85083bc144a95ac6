package emo.pg.animatic;

/** Stand-in for the engine's ViewAnimDriver. */
public class ViewAnimDriver {

    public ViewAnimDriver(emo.pg.animatic.AnimaticPlayer a0, emo.pg.animatic.Overlay a1) {
    }
}
