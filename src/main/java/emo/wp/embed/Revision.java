package emo.wp.embed;

/** Stand-in for the engine's Revision. */
public class Revision {
    /** 1 insertion, 2 deletion. */
    protected int type;
    protected long start;
    public int getType() { return type; }
    public long getStartOffset(emo.core.text.model.Document doc) { return start; }
}
