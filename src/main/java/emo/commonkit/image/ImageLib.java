package emo.commonkit.image;

/** Stand-in for the engine's ImageLib. */
public class ImageLib {
}
