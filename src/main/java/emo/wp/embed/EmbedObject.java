package emo.wp.embed;

/** Stand-in for the engine's EmbedObject: a laid-out root of a document's pages (RootView is one). */
public class EmbedObject extends emo.core.text.view.ImageSource {
    /** the stand-in lays nothing out, so its layout is always finished */
    public boolean isFinishedLayout() {
        return true;
    }
}
