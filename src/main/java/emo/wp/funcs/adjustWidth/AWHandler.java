package emo.wp.funcs.adjustWidth;

/** Stand-in for the engine's AWHandler. */
public class AWHandler {
    /** Stand-in: pasted adjust-width attributes are not kept. */
    public void handlerPasteAttribute(long start, long end, emo.simpletext.model.AttributeSet2 attr) { }
}
