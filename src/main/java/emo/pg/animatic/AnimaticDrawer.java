package emo.pg.animatic;

/** Stand-in for the engine's AnimaticDrawer. */
public interface AnimaticDrawer {

}
