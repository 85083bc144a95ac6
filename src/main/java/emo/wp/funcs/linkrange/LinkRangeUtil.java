package emo.wp.funcs.linkrange;

/** Stand-in for the engine's LinkRangeUtil. */
public class LinkRangeUtil {
    public static emo.api.embed.WorkTable getWorkTable(emo.core.text.model.Document doc, emo.core.text.model.Paragraph elem) { return null; }
    public static float getDlgLocation(emo.simpletext.caret.EditorView ev, emo.wp.embed.EmbedView view, int alignTo, boolean horizontal) { return 0; }
    /** The four corner handles (6x6 squares centred on the corners) of a rectangle. */
    public static com.android.a.a.ad[] getDianDian(com.android.a.a.ad r) {
        int x = r.a - 3, y = r.b - 3;
        return new com.android.a.a.ad[] {new com.android.a.a.ad(x, y, 6, 6), new com.android.a.a.ad(x + r.c, y, 6, 6),
                new com.android.a.a.ad(x, y + r.d, 6, 6), new com.android.a.a.ad(x + r.c, y + r.d, 6, 6)};
    }
    public static boolean isLRPara(emo.core.text.model.Document doc, long pos) { return false; }
    // Stand-in: linked ranges are not modelled, so none is current or selected.
    public static emo.wp.embed.EmbedView getCurrentLR(emo.simpletext.caret.EditorView view) { return null; }
    public static void deSelectAllLR(emo.simpletext.caret.EditorView view) { }
    public static boolean isWrapLR(emo.core.text.view.DocView v) { return false; }
}
