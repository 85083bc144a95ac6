package emo.wp.model;

/** Stand-in for the engine's ParagraphCollapseUtil. */
public class ParagraphCollapseUtil {
    /** Stand-in: paragraphs are never collapsed here. */
    public static boolean hasCollapsedParagraph(emo.core.text.model.Document doc, long start, long end) { return false; }
}
