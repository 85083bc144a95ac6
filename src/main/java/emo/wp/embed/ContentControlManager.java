package emo.wp.embed;

/** Stand-in for the engine's ContentControlManager. */
public class ContentControlManager {
    private static final ContentControlManager INSTANCE = new ContentControlManager();
    public static ContentControlManager getInstance() { return INSTANCE; }
    /** Stand-in: no content controls are kept, so none lies at an offset. */
    public ContentControl getControlAt(LayoutRegion region, long offset, boolean locateMode) { return null; }
}
