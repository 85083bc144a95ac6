package emo.wp.embed;

import com.android.a.a.ad;
import com.android.a.a.f_2;
import emo.wp.model.AttributeSetter;
import emo.core.view.layout.Bounds;
import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import emo.core.text.view.ImageSource;
import emo.core.text.layout.LayoutBox;
import emo.core.layout.table.LayoutView;
import emo.text.base.view.LeafView;
import emo.simpletext.layout.TextLayout;
import emo.simpletext.layout.TextLayoutNode;
import emo.wp.control.WPEditView;

/** The engine's LayoutUtil: WP layout helpers. The page count, page index and text layout answer from the view's RootView, a view's absolute bounds from its place and its parents'; the other helpers are stand-ins that find nothing. */
public class LayoutUtil {
    public static void fillOffsetRect(long a, boolean b, ad c, EditorView d) { }
    public static void fillRootBounds(TextRootNode a, Bounds b) { }
    /** the text layout holding offset b: the page root of a word view */
    public static TextLayout findTextLayout(EditorView a, long b, boolean c) { return a.getUI().getRootView() instanceof TextLayout ? (TextLayout) a.getUI().getRootView() : null; }
    public static TextLayoutNode findLayoutNode(EditorView a, long b, boolean c, boolean d) { return null; }
    public static ad getPageRect(long a, boolean b, ad c, EditorView d) { return null; }
    /** fills c with the bounds of the page at the point and returns it (a stand-in without pages leaves c as given) */
    public static ad getPageRectAtPoint(int a, int b, ad c, EditorView d, float e) { return c; }
    public static PageNode getPageNode(EditorView a, long b, boolean c) { return null; }
    public static PageNode getPageAtPoint(EditorView a, float b, float c) { return null; }
    public static int getPageIndex(long a, boolean b, EditorView c) { return c.getUI().getRootView() instanceof RootView ? ((RootView) c.getUI().getRootView()).getPageIndex(a) : 0; }
    public static ad getPageBoundsAtPoint(float a, float b, ad c, EditorView d, float e) { return null; }
    public static ad getPageBounds(long a, boolean b, ad c, EditorView d) { return c; }
    /** the page rect of offset a moved by e; c as given in this stand-in */
    public static ad getTranslatedPageRect(long a, boolean b, ad c, EditorView d, com.android.a.a.d.n.b e) { return c; }
    /** text direction of the view at offset b (0 = horizontal) */
    public static int getViewDirection(EditorView a, long b) { return 0; }
    /** page b of the view (no pages are laid out in this stand-in) */
    public static PageView getPage(EditorView a, int b, boolean c) { return null; }
    /** the view hit at (b, c); none without a layout */
    public static ImageSource hitTest(EditorView a, float b, float c, boolean d, boolean e, boolean f, boolean g) { return null; }
    public static ElementView findElementView(EditorView a, float b, float c) { return null; }
    public static Bounds getViewBounds(ImageSource a, Bounds b) { return null; }
    public static Bounds getCellBounds(LayoutView a, Bounds b) { return null; }
    public static Bounds offsetBounds(ElementView a, Bounds b) { return null; }
    public static ViewRegion getViewRegion(WPEditView a, long b) { return null; }
    public static long getLineStart(WPEditView a, long b, boolean c) { return 0; }
    public static long getLineEnd(WPEditView a, long b) { return 0; }
    /** the caret bounds at offset a put into c; none without a layout */
    public static ad getCaretBounds(long a, boolean b, ad c, EditorView d) { return null; }
    /** the bounds of the view part at point (a, b) put into c; none without a layout */
    public static ad getPointBounds(float a, float b, ad c, EditorView d, float e) { return null; }
    public static float getCharWidth(Document a, long b) { return 0; }
    /** the page of view a at unzoomed point (b, c), or null (between pages) */
    public static PageView getPageAt(Object a, float b, float c) {
        PageView p = getPageView(a, Math.max(0, Math.min(getPageCount(a) - 1, (int) (c / (RootView.PAGE_H + RootView.GAP)))), false);
        return p != null && c >= p.getY() && c < p.getY() + p.getHeight() ? p : null;
    }
    public static BreakSymbol findBreakSymbol(EditorView a, long b, int c, int d, boolean e, float f) { return null; }
    public static Bounds getRowBounds(ImageSource a, boolean b, Object c, Bounds d) { return null; }
    public static LayoutNode findNode(EditorView a, long b) { return null; }
    public static int getColumnIndex(EditorView a, long b, boolean c) { return 0; }
    public static LayoutRegion getRegion(EditorView a, long b) { return null; }
    public static LayoutRegion getRegionAt(EditorView a, int b, int c) { return null; }
    public static LayoutBox getLayoutBox(EditorView a, long b, boolean c) { return null; }
    public static int getPageCount(Object a) { return a instanceof EditorView ? ((EditorView) a).getPageCount() : 0; }
    public static int getExtraWidth(Document a, Object b, float c, float d, float e, WPEditView f) { return 0; }
    /** page b of view a, or null */
    public static PageView getPageView(Object a, int b, boolean c) {
        Object root = a instanceof EditorView ? ((EditorView) a).getUI().getRootView() : null;
        return root instanceof RootView ? ((RootView) root).getPage(b) : null;
    }
    /** the page holding the caret (dot b, mark c) */
    public static PageView getPageAtCaret(EditorView a, long b, long c) { return getPageView(a, getPageIndex(b, false, a), false); }
    public static int getPageMode(EditorView a) { return 0; }
    public static void attach(EditorView a, EditorView b) { }
    public static ImageSource getViewAt(EditorView a, float b, float c) { return null; }
    public static void detach(EditorView a, EditorView b) { }
    public static boolean isInMargin(EditorView a, int b, int c) { return false; }
    public static boolean isOffsetOutsidePage(EditorView a, long b) { return false; }
    public static ad getPageBounds(float a, float b, ad c, EditorView d, float e) { return c; }
    public static ImageSource getViewAtOffset(EditorView a, long b, boolean c) { return null; }
    public static ShapeNode getShapeNode(EditorView a, long b) { return null; }
    public static PageArea getPageArea(EditorView a, long b) { return null; }
    public static BreakSymbol getSymbolAt(EditorView a, long b, float c, float d, boolean e, float f) { return findBreakSymbol(a, b, (int) c, (int) d, e, f); }
    /** the view point (pixels, zoomed) of model point (a, b), in c or a new rectangle */
    public static ad toViewRect(float a, float b, ad c, EditorView d) {
        ad r = c == null ? new ad() : c;
        r.a = (int) (a * d.getZoom());
        r.b = (int) (b * d.getZoom());
        return r;
    }
    public static PageArea getPageAreaAt(EditorView a, float b, float c) { return null; }
    public static BreakSymbol getSymbol(EditorView a, long b, boolean c) { return null; }
    public static f_2 resolveDecorationColor(AttributeSetter a, boolean b, boolean c, LeafView d, boolean e, boolean f, boolean g) { return null; }
    public static void recordBounds(EmbedView a, Bounds b) { }
    /** puts the bounds of view a in the view (its place plus its parents') into b */
    public static void getAbsoluteBounds(Object a, Bounds b) {
        ImageSource v = (ImageSource) a;
        b.set(0, 0, v.getWidth(), v.getHeight());
        for (; v != null; v = v.getParent()) {
            b.x += v.getX();
            b.y += v.getY();
        }
    }
    public static boolean isHidden(Document a, emo.simpletext.model.STAttrStyleManager b, emo.simpletext.layout.TextLayoutContext c, emo.kernel.text.doc.TextRange d, emo.core.text.model.Paragraph e) { return false; }
    public static PageView findPage(WPEditView a, float b, float c, boolean d) { return getPageAt(a, b, c); }
    /** the offset at unzoomed point (b, c) of view a */
    public static long getOffset(WPEditView a, float b, float c) { return a.getUI().getRootView() instanceof RootView ? ((RootView) a.getUI().getRootView()).viewToModel(b, c, null, false) : 0; }
    /** the page of ink group b (a page's group is its index) */
    public static PageView getPageForGroup(WPEditView a, int b, boolean c) { return getPageView(a, b, c); }
    /** the view origin of model point (a, b): no pages are laid out here, so c stays at the origin */
    public static ad toViewPoint(double a, double b, ad c, EditorView d) { return c; }
    public static ImageSource getInlineElementAt(EditorView a, long b, boolean c) { return getViewAtOffset(a, b, c); }
    public static BreakSymbol findView(EditorView a, long b, int c, int d, boolean e, float f) { return findBreakSymbol(a, b, c, d, e, f); }
    public static PageNode findPageAt(EditorView a, float b, float c) { return getPageAtPoint(a, b, c); }
    /** the bounds of node a put into b (nodes carry no bounds in this stand-in) */
    public static Bounds getNodeBounds(LayoutNode a, Bounds b) { return b; }
    /** the visible span in model units of a view area w by h at zoom e: its height for d == 1, else its width */
    public static float getVisibleSpan(EditorView a, int w, int h, float e, byte d) { return (d == 1 ? h : w) / e; }
    /** the caret bounds at view point (a, b); none without a layout */
    public static ad getCaretBounds(int a, int b, ad c, EditorView d, float e) { return null; }
    public static boolean isHiddenPara(Document a, emo.simpletext.model.STAttrStyleManager b, emo.simpletext.layout.TextLayoutContext c, emo.kernel.text.doc.TextRange d, emo.core.text.model.Paragraph e) { return isHidden(a, b, c, d, e); }
    /** Height a paragraph view takes in the outline. */
    public static float getParaHeight(AttributeSetter as, emo.core.text.view.DocView v) { return v.getLayoutSpan((byte) 1); }
    /** a gradient angle turned for text direction d: vertical directions 2 and 3 turn it by 90 and 270 degrees */
    public static float adjustAngle(short d, float angle) { return d == 2 ? (angle + 90) % 360 : d == 3 ? (angle + 270) % 360 : angle; }
    /** v kept within min and max */
    public static float clamp(float min, float max, float v) { return Math.max(min, Math.min(max, v)); }
    /** draws the first n chars of c at (x, y) scaled; the font is the one set on g */
    public static void drawText(char[] c, int n, float x, float y, emo.commonkit.font.Canvas2 g, emo.commonkit.font.FontInfo fi, Object a,
                                int b, int e, short dir, byte align, boolean f, int h, Object attrs, float scale) { g.drawString(new String(c, 0, n), x * scale, y * scale); }
}
