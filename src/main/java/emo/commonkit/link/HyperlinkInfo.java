package emo.commonkit.link;

/** Stand-in for the engine's HyperlinkInfo. */
public class HyperlinkInfo extends emo.bean.link.Hyperlink {

    public int getDocumentId() {
        return 0;
    }

    public int getJumpAction() {
        return 0;
    }

    public int getLinkType() {
        return 0;
    }

    public int getSlideId() {
        return 0;
    }

    public int getTargetType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }
}
