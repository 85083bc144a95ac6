package emo.wp.command.page;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.wp.control.WPEditView;
import emo.wp.model.AttributeSetter;

/** Stand-in for the engine's PageSetupUtil. */
public class PageSetupUtil {
    /** the first section's page: {paper width, paper height, top, bottom, left, right margin} */
    public static float[] getPageMargins(WPEditView view) {
        Document doc = view.getDocument();
        AttributeSetter attr = (AttributeSetter) doc.getAttributeStyleManager();
        Paragraph se = doc.getSection(0L);
        short[] paper = attr.getSectionPaper(se);
        short[] margin = attr.getSectionMargin(se);
        return new float[] {attr.getPaperWidth(paper), attr.getPaperHeight(paper), attr.getAboveMargin(margin),
                attr.getBelowMargin(margin), attr.getLeftMargin(margin), attr.getRightMargin(margin)};
    }
}
