/*
 * Page settings as a Slide: header, footer, date and number texts, their show and visible flags,
 * title and auto-play marks, and the layout page. Every getter returns null or false and
 * refreshPageInfo does nothing, so callers get no texts and every part hidden. This is a different
 * type from the slide package's PageInfo that Slide extends.
 */
package emo.pg.model.page;

/** Stand-in for the engine's PageInfo. */
public class PageInfo extends emo.pg.model.slide.Slide {

    public String getDateText() {
        return null;
    }

    public String getFooterText() {
        return null;
    }

    /**
     * Returns null instead of Slide's model lookup, so no presentation is reported.
     */
    public emo.pg.model.PageModel getPresentation() {
        return null;
    }

    public emo.pg.model.page.LayoutPage getSlideLayout() {
        return null;
    }

    public boolean isShowDate() {
        return false;
    }

    public boolean isShowFooter() {
        return false;
    }

    public boolean isShowSlideNumber() {
        return false;
    }

    public boolean isTitleSlide() {
        return false;
    }

    /** whether the slides advance by themselves when played */
    public boolean isAutoPlay() {
        return false;
    }

    public void refreshPageInfo() {
    }

    public String getHeaderText() {
        return null;
    }

    public String getNumberText() {
        return null;
    }

    public boolean isDateVisible() {
        return false;
    }

    public boolean isFooterVisible() {
        return false;
    }

    public boolean isHeaderVisible() {
        return false;
    }

    public boolean isSlideNumberVisible() {
        return false;
    }
}
