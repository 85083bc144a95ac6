package emo.core;

import com.android.a.a.f_2;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;

/** Stand-in for the engine's DocumentModelFactory: global model registry; getModel finds the open presentation of a text document of its context. */
public class DocumentModelFactory {
    protected static boolean enabled;
    public static void setActive(boolean a) { }
    public static boolean animating;
    /** the model text document a belongs to: the open presentation when a is of its context, else null */
    public static emo.kernel.engine.DocumentView getModel(Document a) {
        emo.pg.view.PgEditor pg = emo.pg.view.PgEditor.currentEditor;
        return pg != null && a != null && a.getSysSheet() != null && a.getSysSheet() == pg.getPresentation().getDocument() ? pg.getPresentation() : null;
    }
    public static boolean isPlaceholderType(int a) { return false; }
    public static f_2 getTextColor(Paragraph a, Paragraph b, Document c, boolean d) { return null; }
    public static boolean isHiddenType(int a) { return false; }
    public static void setActiveDocument(int a) { }
    public static Object getDrawContext() { return null; }
    public static f_2 toGray(f_2 a) { return null; }
    public static f_2 toInverse(f_2 a) { return null; }
    public static com.android.a.a.e.e applyMask(com.android.a.a.e.e a, com.android.a.a.e.e b, boolean c) { return null; }
    public static boolean rendering;
    public static void setRendering(boolean a) { rendering = a; }
    public static boolean isImageLoadingDisabled() { return false; }
    public static com.android.a.a.e.e convertImage(com.android.a.a.e.e a, com.android.a.a.e.e b, boolean c) { return null; }
    public static boolean isEnabled() { return enabled; }
    public static void setEnabled(boolean a) { enabled = a; }
}
