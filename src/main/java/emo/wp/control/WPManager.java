package emo.wp.control;

/** Stand-in for the engine's WPManager. */
public class WPManager {
    /** the layout root of the given type for doc (10 = page view) */
    public static emo.kernel.text.layout.LayoutRoot getIRoot2(emo.core.text.model.Document doc, int type) {
        return emo.simpletext.caret.TextEditSupport.getInstance().getIRoot(doc, type);
    }
}
