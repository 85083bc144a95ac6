package emo.display;

/**
 * Display scale: the factor between a page image's pixels and the zoom shown to the user.
 */
public class DisplayScale {

    /** Page images are drawn at 1:1, so the shown zoom is the image scale. */
    public static float horizontalFactor = 1.0f;
}
