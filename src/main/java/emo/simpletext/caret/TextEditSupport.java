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

    public static TextEditSupport getInstance() { return null; }
    public static Integer getAlignment(EditorView a) { return null; }
    public static boolean isBoxComponent(int a) { return false; }
    public void getVisibleRect(EditorView a, boolean b) { }
    public static int getAreaType(long a) { return 0; }
    public static EditorView getFocusedEditor() { return null; }
    public static void updateEditor(EditorView a) { }
    public static EditorView getParentEditor(EditorView a) { return null; }
    public static long adjustOffset(EditorView a, long b, long c) { return 0; }
    public static void applyToObjects(EditorView a, SolidObject[] b, AttributeSet2 c, int d, EditGroup e, String f) { }
    public static Object getEditorKit(EditorView a) { return null; }
    public static boolean isTextBoxOffset(long a) { return false; }
    public static boolean isShapePosition(long a) { return false; }
    public static float getZoomControl() { return 0; }
    public static boolean isObjectOffset(long a) { return false; }
    public static void refreshView(EditorView a) { }
    public static Object getFactory() { return null; }
    public static EditorPane getEditorPane(EditorView a) { return null; }
    public static boolean isSubDocOffset(long a) { return false; }
    public static Object getSheetManager() { return null; }
    public static Object getDialogHelper() { return null; }
    public static EditorView getActiveView() { return null; }
    public static Object getZoomManager() { return null; }
    public static Object getViewSupport() { return null; }
    public static Object getLayoutSupport() { return null; }
    public static WordProcessor getWordProcessor(EditorView a) { return null; }
    public static Object getZoomSupport() { return null; }
    public static boolean isTextContent(int a) { return false; }
    public static boolean isOutlineContent(int a) { return false; }
    public EditorView getTextEditor(Object a, int b) { return null; }
    public ImageSource getPageViewForGraphics(EditorView a, long b, boolean c) { return null; }
    public static boolean isScrollableInParent(int a) { return false; }
    public static boolean isFieldComponent(int a) { return false; }
    public static boolean isShapeTextType(int a) { return false; }
    public static boolean supportsPlaceHolder(int a) { return false; }
    public void setSectionAttrNoEvent(Document a, ComposeElement b, AttributeSet2 c, boolean d) { }
    public static boolean isSpecialContentType(int a) { return false; }
    public static boolean isTextComponentType(int a) { return false; }
    public Object getIRoot(Document a, int b) { return null; }
    public void resetWordSize(EditorView a, int b, int c) { }
    public float getCurrentViweZoom(EditorView a) { return 0; }
}
