package emo.pg.model.page;

/** Stand-in for the engine's HeaderFooter: the date, footer, header and number settings of notes and handout pages. */
public class HeaderFooter {
    private final emo.pg.model.PageModel presentation;

    public HeaderFooter(emo.pg.model.PageModel presentation) {
        this.presentation = presentation;
    }

    public emo.pg.model.PageModel getPresentation() {
        return presentation;
    }

    public String getDateText() {
        return "";
    }

    public String getFooterText() {
        return "";
    }

    public String getHeaderText() {
        return "";
    }

    public boolean isShowDate() {
        return false;
    }

    public boolean isShowFooter() {
        return false;
    }

    public boolean isShowHeader() {
        return false;
    }

    public boolean isShowSlideNumber() {
        return false;
    }
}
