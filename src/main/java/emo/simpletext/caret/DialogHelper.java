package emo.simpletext.caret;

/** Stand-in for the engine's text dialog helper; it shows no dialogs. */
public class DialogHelper {
    public void initWatermarkDlg(EditorView view, java.util.List list) { }
}
