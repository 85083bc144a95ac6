package emo.wp.embed;

/** The engine's EmbedObject: a laid-out root of a document's pages and the text layout of its lines (RootView is one). */
public class EmbedObject extends emo.simpletext.layout.TextLayout {
    /** the root lays its pages out when asked, so its layout is always finished */
    public boolean isFinishedLayout() {
        return true;
    }
}
