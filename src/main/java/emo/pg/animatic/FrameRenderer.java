package emo.pg.animatic;

/** Stand-in for the engine's FrameRenderer: readies a view for the next frame. */
public interface FrameRenderer extends AnimDriver {

    void prepare(Animator2 view);
}
