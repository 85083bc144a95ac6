package emo.wp.layout.page;

/** Stand-in for the engine's PageSizeUtil. */
public class PageSizeUtil {
    /** {width, height} of the view's page: the paper of its first section */
    public static float[] getPageSize(emo.wp.control.WPEditView view) {
        float[] page = emo.wp.command.page.PageSetupUtil.getPageMargins(view);
        return new float[] {page[0], page[1]};
    }
}
