package emo.wp.embed;

/** Stand-in for the engine's BaseViewRoot: the root view of a document's layout (pages or draft). */
public class BaseViewRoot extends emo.core.text.view.ImageSource implements emo.kit.text.view.IRoot {
    protected boolean prepared;

    /** makes the view ready to be laid out and painted */
    public void prepareView() { prepared = true; }
}
