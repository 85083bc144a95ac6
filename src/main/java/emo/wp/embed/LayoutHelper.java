package emo.wp.embed;

/** Stand-in for the engine's LayoutHelper. */
public class LayoutHelper {
    public static void layoutInline(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, EmbedView view, java.util.Vector outLine, java.util.Vector floatView, float a, float b, float c, float d, long rowStart, boolean e, int dGap) { }
    public static void layoutLeft(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, EmbedView view, java.util.Vector outLine, java.util.Vector floatView, float a, float b, float c, float d, long rowStart, boolean e, int dGap) { }
    public static void layoutRight(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, EmbedView view, java.util.Vector outLine, java.util.Vector floatView, float a, float b, float c, float d, long rowStart, boolean e, int dGap) { }
}
