package emo.resource.object.format;

/** Stand-in for the engine's TextureConstantsObj. */
public class TextureConstantsObj {
    /** the image names of the 32 predefined textures (none known here) */
    public static String[] key109 = new String[32];
}
