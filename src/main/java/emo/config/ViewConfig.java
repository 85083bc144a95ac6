package emo.config;

/**
 * View settings.
 */
public class ViewConfig {

    /** the largest zoom of a view (4 = 400%) */
    public static float maxZoom = 4.0F;
}
