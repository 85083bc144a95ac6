package emo.wp.embed;

import emo.core.text.view.DocView;

/** Stand-in for the engine's ReadModeView: the root view of the read (compact) mode. */
public class ReadModeView extends emo.core.text.view.ImageSource {
    protected DocView container;
    protected boolean layoutDone;

    public ReadModeView(DocView container) { this.container = container; }
    @Override
    public int getType() { return 47; }
    public void setLayoutDone(boolean done) { layoutDone = done; }
    public void clearLayout() { layoutDone = false; }
}
