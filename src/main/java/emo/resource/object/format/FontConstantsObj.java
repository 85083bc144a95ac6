package emo.resource.object.format;

/** Stand-in for the engine's FontConstantsObj. */
public class FontConstantsObj {
    public static Object SIZE_CH;
    public static Object SIZE_EN;
}
