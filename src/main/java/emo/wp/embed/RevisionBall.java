package emo.wp.embed;

/** Stand-in for the engine's RevisionBall: a revision balloon in the margin. */
public class RevisionBall {
    /** the kind of revision shown (1 insert, 2 delete, others format) */
    protected int type;
    public int getType() { return type; }
}
