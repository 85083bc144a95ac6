package emo.wp.embed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the engine's PageViewRoot: the root of the page layout, holding the laid-out pages (none are laid out here). */
public class PageViewRoot extends BaseViewRoot {
    protected final List<PageView> pages = new ArrayList<PageView>();

    @Override
    public int getChildCount() { return pages.size(); }
    @Override
    public emo.core.text.view.ImageSource getChildView() { return pages.isEmpty() ? null : pages.get(0); }
    /** page index, or null when there is no such page */
    public PageView getPage(int index) { return index >= 0 && index < pages.size() ? pages.get(index) : null; }
    /** makes the pages ready to be painted */
    public void preparePages() { prepareView(); }
}
