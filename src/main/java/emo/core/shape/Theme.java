package emo.core.shape;

/** Stand-in for the engine's Theme of an object: keeps its colour map. */
public class Theme {
    private emo.buffer.config.ColorScheme colorMap;

    public emo.buffer.config.ColorScheme getColorMap() {
        return colorMap;
    }
}
