package emo.wp.model;

/** Stand-in for the engine's ParagraphCollapseUtil. */
public class ParagraphCollapseUtil {
}
