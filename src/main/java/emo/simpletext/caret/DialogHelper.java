package emo.simpletext.caret;

/** Stand-in for the engine's text dialog helper; it shows no dialogs, it fills their values in. */
public class DialogHelper {
    /** puts the watermark settings of view's text document (if it has one) into list */
    public void initWatermarkDlg(EditorView view, java.util.List list) {
        if (view.getDocument() instanceof emo.wp.model.WPDocument && ((emo.wp.model.WPDocument) view.getDocument()).watermark != null) list.addAll(((emo.wp.model.WPDocument) view.getDocument()).watermark);
    }
}
