package emo.simpletext.caret;

/** The engine's ViewState: the view state of an editor (the plain one installs nothing and has no mouse info; installers extend it). */
public class ViewState {
    /** installs the state's managers on its editor */
    public void install() { }

    public void uninstall() { }

    public MouseViewInfo getMVInfo() { return null; }

    /** the view mode this state belongs to */
    public int getType() { return 0; }

    /** the attributes typed text gets; null when the state keeps none */
    public emo.simpletext.model.AttributeSet getInputAttributes() { return null; }
}
