package emo.wp.control;

/** Stand-in for the engine's PageToPicKit: pictures of a WP view's pages; the stand-in paints none. */
public class PageToPicKit {
    private final WPEditView view;

    public PageToPicKit(WPEditView view) {
        this.view = view;
    }

    /** a picture of page index (from 0), or null when none can be painted */
    public com.android.a.a.w getPageImage(int index) {
        return null;
    }
}
