package emo.commonkit.draw;

/** Stand-in for the engine's DrawContext: drawing resources an object holds until released. */
public interface DrawContext {

    void release();
}
