package emo.wp.embed;

/** Stand-in for the engine's RevisionManager. */
public class RevisionManager {
    private static final RevisionManager INSTANCE = new RevisionManager();
    public static RevisionManager getInstance() { return INSTANCE; }
    /** Stand-in: no revisions are recorded, so none is found at an offset. */
    public Revision getRevision(ViewRegion region, long offset, boolean back) { return null; }
    public Revision findRevision(ViewRegion region, long offset, boolean back, emo.core.text.model.Document doc) { return null; }
    /** offsets of the objects marked as revised */
    private final java.util.TreeSet<Long> revised = new java.util.TreeSet<Long>();
    public void addRevision(long offset) { revised.add(offset); }
    public void removeRevision(long offset) { revised.remove(offset); }
}
