package emo.wp.funcs.find;

import java.util.Vector;

/** The engine's FindAllHighlighter: finds every match of a search in the text and highlights them in the view. */
public class FindAllHighlighter {
    /** the matches in the text of doc as start, end offset pairs; options are [match case, whole word, text] */
    public static Vector<Long> find(emo.core.text.model.Document doc, Object[] options) {
        Vector<Long> found = new Vector<Long>();
        String what = (String) options[2], text = doc.getTextString(0, doc.getLength(0));
        if (what == null || what.length() == 0) return found;
        boolean matchCase = Boolean.TRUE.equals(options[0]), word = Boolean.TRUE.equals(options[1]);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile((word ? "\\b" : "") + java.util.regex.Pattern.quote(what) + (word ? "\\b" : ""),
                matchCase ? 0 : java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE).matcher(text);
        while (m.find()) {
            found.add((long) m.start());
            found.add((long) m.end());
        }
        return found;
    }

    /** the matches as start, end offset pairs, each highlighted in view (its rectangle in view pixels); options are [match case, whole word, text] */
    public static Vector<Long> getFindAllCount(emo.wp.control.WPEditView view, Object[] options) {
        Vector<Long> found = find(view.getDocument(), options);
        emo.core.view.layout.Bounds[] rects = new emo.core.view.layout.Bounds[found.size() / 2];
        for (int i = 0; i < rects.length; i++) {
            com.android.a.a.ad a = view.getUI().modelToView(found.get(2 * i), false), b = view.getUI().modelToView(found.get(2 * i + 1), true);
            rects[i] = new emo.core.view.layout.Bounds();
            rects[i].x = a.a;
            rects[i].y = a.b;
            rects[i].width = b.b == a.b ? b.a - a.a : 4;
            rects[i].height = a.d;
        }
        view.getHighlighter().setHighlightRects(false, rects.length == 0 ? null : rects, 1);
        return found;
    }

    /** drops the find-all results kept for the document (none are kept apart from the view's highlights) */
    public static void clearUp(emo.core.text.model.Document doc) {
    }
}
