package emo.wp.embed;

/** Stand-in for the engine's DraftViewRoot: the root of the draft (continuous) layout. */
public class DraftViewRoot extends BaseViewRoot {
    protected boolean relayout;

    /** asks for the draft to be laid out again before the next paint */
    public void setRelayout(boolean a) { relayout = a; }
}
