package emo.wp.embed;

import emo.core.text.model.Document;

/** Stand-in for the engine's RevisionRun: a run of tracked-change text on a page. */
public class RevisionRun {
    protected long start, end;
    /** 1 inserted, 2 deleted */
    protected byte revisionType;

    public long getStartOffset(Document doc) { return start; }
    public long getEndOffset(Document doc) { return end; }
    public byte getRevisionType() { return revisionType; }
}
