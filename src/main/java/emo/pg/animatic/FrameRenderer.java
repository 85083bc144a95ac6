package emo.pg.animatic;

/** Stand-in for the engine's FrameRenderer. */
public class FrameRenderer {
}
