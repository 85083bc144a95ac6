package emo.wp.embed;

/** Stand-in for the engine's LayoutHelper. */
public class LayoutHelper {
    public static void layoutInline(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, EmbedView view, java.util.Vector outLine, java.util.Vector floatView, float a, float b, float c, float d, long rowStart, boolean e, int dGap) { }
    public static void layoutLeft(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, EmbedView view, java.util.Vector outLine, java.util.Vector floatView, float a, float b, float c, float d, long rowStart, boolean e, int dGap) { }
    public static void layoutRight(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, EmbedView view, java.util.Vector outLine, java.util.Vector floatView, float a, float b, float c, float d, long rowStart, boolean e, int dGap) { }
    /** Places the paragraph view at (x, y) in the given width; the stand-in lays out no lines. */
    public static void layoutParagraph(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, BaseView view, java.util.Vector outLine, java.util.Vector floatView, float x, float y, float width, float height, long end, boolean b, int flags) {
        view.setLocation(x, y);
        view.setSize(width, view.getHeight());
    }
    /** Border spacing of view against the previous view; the stand-in knows no borders. */
    public static emo.commonkit.border.BorderOffset getBorderOffset(emo.core.text.view.DocView pre, BaseView view, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, short type) { return new emo.commonkit.border.BorderOffset(); }
    /** lays the pages out for a zoom on a screen of w by h (no pages are laid out in this stand-in) */
    public static void layoutForZoom(PageViewRoot root, PageView first, int pageSpace, int w, int h, float hZoom, float vZoom, int zoomType) { }
    public static void layout(emo.core.text.model.Document doc, emo.simpletext.layout.TextLayoutContext lc, emo.kernel.text.doc.TextRange range, emo.simpletext.layout.TextPosition pos, BaseView view, java.util.Vector outLine, java.util.Vector floatView, float x, float y, float width, float height, long end, boolean b, int flags) {
        layoutParagraph(doc, lc, range, pos, view, outLine, floatView, x, y, width, height, end, b, flags);
    }
}
