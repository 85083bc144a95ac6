package emo.resource.object.format;

/** Stand-in for the engine's TextureConstantsObj. */
public class TextureConstantsObj {
    public static Object key109;
}
