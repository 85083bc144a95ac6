package emo.render.engine;

/** Stand-in for the engine's RenderEngine. */
public class RenderEngine {
}
