package emo.wp.embed;

/** Stand-in for the engine's RegionView. */
public class RegionView extends BaseView {
    public boolean hasSingleChild() { return false; }
}
