package emo.wp.embed;

/** Stand-in for the engine's TextMetrics. */
public class TextMetrics {
    /** the position of shape on page in points (mode 0 horizontal, 1 vertical; flag picks the reference); 0 without layout */
    public static float getAbsolutePosition(emo.core.text.model.Document doc, emo.wp.embed.PageNode page, int mode, int flag, long pos, emo.core.shape.SolidObject shape, emo.core.shape.SolidObject anchor) { return 0F; }
}
