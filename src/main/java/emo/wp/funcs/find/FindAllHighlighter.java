package emo.wp.funcs.find;

import java.util.Vector;

/** Stand-in for the engine's FindAllHighlighter: finds and highlights every match (the text is not searched here). */
public class FindAllHighlighter {
    /** the matches as start, end offset pairs; options are [match case, whole word, text] */
    public static Vector<Long> getFindAllCount(emo.wp.control.WPEditView view, Object[] options) {
        return new Vector<Long>();
    }

    /** drops the find-all results kept for the document (this stand-in keeps none) */
    public static void clearUp(emo.core.text.model.Document doc) {
    }
}
