/*
 * Gathers text-editing helpers around one shared instance. Offsets carry an area number in their
 * top four bits, and getAreaFlag decodes it for the header, footer, text box and sub-document
 * tests. The instance caches one EditorView per pair of text and type, made on first request, and
 * keeps a weak map from each document to its registered RootContainer, which getIRoot searches by
 * view type. The factory, sheet, dialog and zoom helpers are made once with the class, and the
 * active view is found through MainApp's word processor.
 */
package emo.simpletext.caret;

import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.ComposeElement;
import emo.core.text.model.Document;
import emo.kernel.text.model.EditGroup;
import emo.kit.text.pane.EditorPane;
import emo.core.text.view.ImageSource;
import emo.core.shape.SolidObject;
import emo.wp.control.WordProcessor;

/** Stand-in for the engine's TextEditSupport: static text-editing support. */
public abstract class TextEditSupport {

    /**
     * The anonymous subclass is needed because the class is abstract; getInstance and every
     * get...Support method return this one object, so its editor and container maps are shared by
     * all callers.
     */
    private static final TextEditSupport instance = new TextEditSupport() { };
    public static TextEditSupport getInstance() { return instance; }
    /** the text direction and alignment flags of the view (0: horizontal text; no other kind is laid out) */
    public static Integer getAlignment(EditorView a) { return Integer.valueOf(0); }
    public static boolean isBoxComponent(int a) { return false; }
    /**
     * The flag b is ignored; the view's own visible rectangle is returned.
     */
    public static com.android.a.a.ad getVisibleRect(EditorView a, boolean b) { return a.getVisibleRect(); }
    /** the area number of an offset (0 = main text, 1 header, 2 footer, 5 text box) */
    public static int getAreaType(long a) { return getAreaFlag(a); }
    public static EditorView getFocusedEditor() { return null; }
    public static void updateEditor(EditorView a) { }
    public static EditorView getParentEditor(EditorView a) { return null; }
    /** offset c corrected for the view; kept as given in this stand-in */
    public static long adjustOffset(EditorView a, long b, long c) { return c; }
    public static void applyToObjects(EditorView a, SolidObject[] b, AttributeSet2 c, int d, EditGroup e, String f) { }
    public static Object getEditorKit(EditorView a) { return null; }
    /**
     * True only when the top four bits hold 5; for example (5L << 60) | 100 decodes to 5.
     */
    public static boolean isTextBoxOffset(long a) { return getAreaFlag(a) == 5; }
    public static boolean isShapePosition(long a) { return false; }
    public static TextEditSupport getZoomControl() { return getInstance(); }
    public static boolean isObjectOffset(long a) { return false; }
    public static void refreshView(EditorView a) { }
    private static final TextFactory factory = new TextFactory();
    public static TextFactory getFactory() { return factory; }
    public static EditorPane getEditorPane(EditorView a) { return getWordProcessor(a); }
    /** whether the offset lies outside the main text */
    public static boolean isSubDocOffset(long a) { return getAreaFlag(a) != 0; }
    private static final SheetManager sheetManager = new SheetManager();
    public static SheetManager getSheetManager() { return sheetManager; }
    private static final DialogHelper dialogHelper = new DialogHelper();
    public static DialogHelper getDialogHelper() { return dialogHelper; }
    /** the text view of the open word document, or null */
    public static EditorView getActiveView() {
        // The null check on MainApp's instance avoids a NullPointerException before the app is set
        // up; a missing app or word processor yields null.
        WordProcessor wp = emo.main.MainApp.getInstance() == null ? null : emo.main.MainApp.getInstance().getWordProcessor();
        return wp == null ? null : wp.getEditorView();
    }
    private static final ZoomManager zoomManager = new ZoomManager();
    public static ZoomManager getZoomManager() { return zoomManager; }
    public static TextEditSupport getViewSupport() { return getInstance(); }
    public static TextEditSupport getLayoutSupport() { return getInstance(); }
    /**
     * Only a WPEditView has a word processor; any other view, or null, gives null, so
     * getEditorPane returns null for those too.
     */
    public static WordProcessor getWordProcessor(EditorView a) { return a instanceof emo.wp.control.WPEditView ? ((emo.wp.control.WPEditView) a).getWordProcessor() : null; }
    public static TextEditSupport getZoomSupport() { return getInstance(); }
    public static boolean isTextContent(int a) { return false; }
    public static boolean isOutlineContent(int a) { return false; }
    private final java.util.Map<java.util.List<Object>, EditorView> editors = new java.util.HashMap<java.util.List<Object>, EditorView>();
    /** the editor of type b over text a (a document, or a context whose document it shows), made on first use */
    public EditorView getTextEditor(Object a, int b) {
        // Arrays.asList yields a list whose equals and hashCode follow its elements, so the text
        // and the boxed type together form the key; equal texts with equal types share one editor.
        java.util.List<Object> key = java.util.Arrays.asList(a, b);
        EditorView v = editors.get(key);
        if (v == null) {
            // Any a that is not a Document is cast to DoorsContext, so other kinds throw
            // ClassCastException; the document then comes from the shared factory.
            Document d = a instanceof Document ? (Document) a : factory.getDocument((emo.doors.DoorsContext) a);
            // Needs MainApp's instance to exist. The new view is stored before returning so later
            // calls reuse it, and entries are never removed.
            editors.put(key, v = new EditorView(emo.main.MainApp.getInstance().getContext(), d, b));
        }
        return v;
    }
    public ImageSource getPageViewForGraphics(EditorView a, long b, boolean c) { return null; }
    public static boolean isScrollableInParent(int a) { return false; }
    public static boolean isFieldComponent(int a) { return false; }
    public static boolean isShapeTextType(int a) { return false; }
    public static boolean supportsPlaceHolder(int a) { return false; }
    public void setSectionAttrNoEvent(Document a, ComposeElement b, AttributeSet2 c, boolean d) { }
    public static boolean isSpecialContentType(int a) { return false; }
    public static boolean isTextComponentType(int a) { return false; }
    /**
     * Weak keys let a document's entry go once the document is no longer referenced elsewhere;
     * registering the same document again replaces its container.
     */
    private final java.util.Map<Document, RootContainer> containers = new java.util.WeakHashMap<Document, RootContainer>();
    /** the root of view type b registered for document a */
    public emo.kernel.text.layout.LayoutRoot getIRoot(Document a, int b) { RootContainer c = containers.get(a); return c == null ? null : c.getRootByType(b); }
    /** registers the editor's root container for the document */
    public void register(EditorView a, Document b, RootContainer c) { containers.put(b, c); }
    /**
     * Behaves exactly like register.
     */
    public void updateRegisterView(EditorView a, Document b, RootContainer c) { register(a, b, c); }
    public void resetWordSize(EditorView a, int b, int c) { }
    public float getCurrentViweZoom(EditorView a) { return a.getZoom(); }
    /** applies a zoom such as "120%" to the view */
    public void setZoomData(EditorView a, String b) { getZoomManager().setZoomData(a, b, true); }
    /** Area number held in the top four bits of an offset (5 = text box). */
    public static int getAreaFlag(long a) { return (int) (a >>> 60); }
    public static int getRegionKind(long a) { return getAreaFlag(a); }
    /**
     * Follows isObjectOffset, which returns false, so this is false for every offset.
     */
    public static boolean isSelection(long a) { return isObjectOffset(a); }
    /** 1 for a header offset, 2 for a footer one, else 0 */
    public static int getHeaderFooterType(long a) { int f = getAreaFlag(a); return f == 1 || f == 2 ? f : 0; }
    /**
     * A null document gives -1; isDocumentType and isEditComponent accept only type 0.
     */
    public static int getComponentType(Document a) { return a == null ? -1 : a.getContentType(); }
    /**
     * Space, tab and the ideographic space U+3000 count as blank; line breaks do not, though
     * isSpecialChar accepts them.
     */
    public static boolean isBlankChar(char a) { return a == ' ' || a == '\t' || a == '\u3000'; }
    public static boolean isSpecialChar(char a) { return Character.isWhitespace(a) || Character.isISOControl(a); }
    public static boolean isDocumentType(int a) { return a == 0; }
    public static boolean isEditComponent(int a) { return a == 0; }
    public static boolean isTextComponent(int a) { return isTextComponentType(a); }
    public static boolean isObjectComponent(int a) { return false; }
    public static boolean isShapeComponentType(int a) { return isShapeTextType(a); }
    public static boolean isPlainTextComponent(int a) { return false; }
    public static boolean skipsTopInset(int a) { return false; }
    public static boolean isSpecialType(int a) { return isSpecialContentType(a); }
    public static boolean isPresentationType(int a) { return false; }
    public static boolean isSupportedType(int a) { return true; }
    public static boolean isFloatShape(int a) { return false; }
    public static boolean isDrawingCanvas(int a) { return false; }
    public static boolean isFullRepaintType(int a) { return false; }
    public static boolean isObjectRange(EditorView a, long b, long c) { return false; }
    public static boolean isObjectSelectable(EditorView a) { return false; }
    public static boolean isInComment(Document a, long b) { return false; }
    public static boolean isInCommentArea(Document a, long b) { return false; }
    /**
     * The document is not consulted; only the offset's area flag decides.
     */
    public static boolean isInSubDocument(Document a, long b) { return isSubDocOffset(b); }
    public static boolean isInTextShape(Document a, long b) { return isTextBoxOffset(b); }
    public static boolean isStyleUniform(EditorView a, long b, long c, int d) { return false; }
    public static SolidObject findObjectAt(EditorView a, com.android.a.a.ab b) { return null; }
    public static long findSelectedObjectOffset(Document a, emo.kernel.shape.ShapeObject[] b) { return -1; }
    public static long getBoundaryOffset(EditorView a, long b, long c) { return c; }
    public static EditorView getLinkedView(EditorView a) { return null; }
    public static emo.main.MainControl getMainControl() { return emo.main.MainApp.getInstance().getMainControl(); }
    public static SynchManager getSynchManager() { return SynchManager.INSTANCE; }
    /** selects length units from start in view a */
    public static void selectRange(EditorView a, long start, long length) { a.getCaret().setDot(start); a.getCaret().moveDot(start + length); }
}
