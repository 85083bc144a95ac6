package emo.resource.object.graphics;

/** Stand-in for the engine's PopupConstantsObj. */
public class PopupConstantsObj {
    public static Object patternNames;
}
