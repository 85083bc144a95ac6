package emo.wp.control;

import emo.core.text.model.Document;
import emo.simpletext.caret.EditorView;
import java.util.WeakHashMap;

/** Document protection: the protection type set per document (no password store in the stand-in engine). */
public class ProtectUtil {
    private static final WeakHashMap<Document, Integer> protections = new WeakHashMap<Document, Integer>();

    public static void protect(EditorView view, int type, String password, Object a, String b) { protections.put(view.getDocument(), type); }
    public static void unprotect(EditorView view) { protections.remove(view.getDocument()); }
    public static Boolean isProtected(Document doc) { return protections.containsKey(doc); }
    public static boolean isEditable(EditorView view) { return !protections.containsKey(view.getDocument()); }
}
