package emo.widget;

/** Stand-in for the engine's TipDialog. */
public class TipDialog {

    public TipDialog(android.content.Context a0, Object a1) {
    }

    public void dismiss() {
    }

    public void show() {
    }
}
