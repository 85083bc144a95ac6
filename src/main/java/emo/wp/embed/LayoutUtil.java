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

/** Stand-in for the engine's LayoutUtil: WP layout helpers. */
public class LayoutUtil {
    public void fillOffsetRect(long a, boolean b, ad c, EditorView d) { }
    public void fillRootBounds(TextRootNode a, Bounds b) { }
    public TextLayout findTextLayout(EditorView a, long b, boolean c) { return null; }
    public TextLayoutNode findLayoutNode(EditorView a, long b, boolean c, boolean d) { return null; }
    public static ad getPageRect(long a, boolean b, ad c, EditorView d) { return null; }
    public static ImageSource getPageRectAtPoint(int a, int b, ad c, EditorView d, float e) { return null; }
    public static PageNode getPageNode(EditorView a, long b, boolean c) { return null; }
    public static PageNode getPageAtPoint(EditorView a, float b, float c) { return null; }
    public static int getPageIndex(long a, boolean b, EditorView c) { return 0; }
    public static ad getPageBoundsAtPoint(float a, float b, ad c, EditorView d, float e) { return null; }
    public static ImageSource getPageBounds(long a, boolean b, ad c, EditorView d) { return null; }
    public static boolean hitTest(EditorView a, float b, float c, boolean d, boolean e, boolean f, boolean g) { return false; }
    public static ElementView findElementView(EditorView a, float b, float c) { return null; }
    public static Bounds getViewBounds(ImageSource a, Bounds b) { return null; }
    public static Bounds getCellBounds(LayoutView a, Bounds b) { return null; }
    public static Bounds offsetBounds(ElementView a, Bounds b) { return null; }
    public static ViewRegion getViewRegion(WPEditView a, long b) { return null; }
    public static long getLineStart(WPEditView a, long b, boolean c) { return 0; }
    public static long getLineEnd(WPEditView a, long b) { return 0; }
    public static ImageSource getCaretBounds(long a, boolean b, ad c, EditorView d) { return null; }
    public static ImageSource getPointBounds(float a, float b, ad c, EditorView d, float e) { return null; }
    public static float getCharWidth(Document a, long b) { return 0; }
    public static PageView getPageAt(Object a, float b, float c) { return null; }
    public static BreakSymbol findBreakSymbol(EditorView a, long b, int c, int d, boolean e, float f) { return null; }
    public static Bounds getRowBounds(ImageSource a, boolean b, Object c, Bounds d) { return null; }
    public static LayoutNode findNode(EditorView a, long b) { return null; }
    public static int getColumnIndex(EditorView a, long b, boolean c) { return 0; }
    public static LayoutRegion getRegion(EditorView a, long b) { return null; }
    public static LayoutRegion getRegionAt(EditorView a, int b, int c) { return null; }
    public static LayoutBox getLayoutBox(EditorView a, long b, boolean c) { return null; }
    public static int getPageCount(Object a) { return 0; }
    public static int getExtraWidth(Document a, Object b, float c, float d, float e, WPEditView f) { return 0; }
    public static ImageSource getPageView(Object a, int b, boolean c) { return null; }
    public static int getPageMode(EditorView a) { return 0; }
    public static void attach(EditorView a, EditorView b) { }
    public static ImageSource getViewAt(EditorView a, float b, float c) { return null; }
    public static void detach(EditorView a, EditorView b) { }
    public static boolean isInMargin(EditorView a, int b, int c) { return false; }
    public static boolean isOffsetOutsidePage(EditorView a, long b) { return false; }
    public static ImageSource getPageBounds(float a, float b, ad c, EditorView d, float e) { return null; }
    public static ImageSource getViewAtOffset(EditorView a, long b, boolean c) { return null; }
    public static ShapeNode getShapeNode(EditorView a, long b) { return null; }
    public static PageArea getPageArea(EditorView a, long b) { return null; }
    public static long getSymbolAt(EditorView a, long b, float c, float d, boolean e, float f) { return 0; }
    public static ad toViewRect(float a, float b, ad c, EditorView d) { return null; }
    public static ImageSource getPageAreaAt(EditorView a, float b, float c) { return null; }
    public static long getSymbol(EditorView a, long b, boolean c) { return 0; }
    public static f_2 resolveDecorationColor(AttributeSetter a, boolean b, boolean c, LeafView d, boolean e, boolean f, boolean g) { return null; }
    public static void recordBounds(EmbedView a, Bounds b) { }
    public static void getAbsoluteBounds(Object a, Bounds b) { }
    public static boolean isHidden(Document a, emo.simpletext.model.STAttrStyleManager b, emo.simpletext.layout.TextLayoutContext c, emo.kernel.text.doc.TextRange d, emo.core.text.model.Paragraph e) { return false; }
    public static PageView findPage(WPEditView a, float b, float c, boolean d) { return getPageAt(a, b, c); }
    public static long getOffset(WPEditView a, float b, float c) { return 0; }
    public static PageView getPageForGroup(WPEditView a, int b, boolean c) { return null; }
}
