package emo.wp.funcs.find;

import emo.core.text.view.ImageSource;
import emo.simpletext.caret.EditorView;
import emo.wp.control.WPEditView;
import emo.wp.embed.LayoutUtil;

/** Stand-in for the engine's WpGoto: moves the caret of a WP view to a place. */
public class WpGoto {
    /** puts the caret at pos (picked in the document tree) and scrolls to it */
    public static void setCurrentCaretForDocumentTree(WPEditView view, long pos) {
        view.getCaret().setDot(pos, false);
    }

    /** goes to target number of kind what; the stand-in knows kind 2, pages (numbered from 1) */
    public static void wpGoto(EditorView view, int a1, int what, int number, String name) {
        ImageSource page = what == 2 ? LayoutUtil.getPageView(view, number - 1, false) : null;
        if (page != null) {
            view.getCaret().setDot(page.getStartOffset(view.getDocument()), false);
        }
    }
}
