package emo.wp.embed;

/** Stand-in for the engine's ObjectView (an object laid out in the text): keeps its wrap type. */
public class ObjectView extends emo.simpletext.layout.BaseObjectView {
    protected byte wrapType;

    public byte getWrapType() { return wrapType; }
}
