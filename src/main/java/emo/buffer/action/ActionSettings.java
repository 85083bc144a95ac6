/*
 * Reports no action: type 0, no hyperlink, no verb, no sound and no highlight. The sound calls do
 * nothing.
 */
package emo.buffer.action;

/** Stand-in for the engine's ActionSettings. */
public class ActionSettings {

    public int getActionType() {
        return 0;
    }

    public emo.commonkit.link.HyperlinkInfo getHyperlink() {
        return null;
    }

    public int getHyperlinkAction() {
        return 0;
    }

    public Object getObjectVerb() {
        return null;
    }

    public boolean hasSound() {
        return false;
    }

    public boolean isHighlightClick() {
        return false;
    }

    public void playSound() {
    }

    public void stopSound() {
    }

    /**
     * getType and isHighlight delegate to getActionType and isHighlightClick, so overriding those
     * changes both.
     */
    public int getType() {
        return getActionType();
    }

    public boolean isHighlight() {
        return isHighlightClick();
    }
}
