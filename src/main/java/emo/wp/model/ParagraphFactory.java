/*
 * Builds ElementFactory's range and text paragraphs; both methods return null, so those elements
 * come out null too.
 */
package emo.wp.model;

import emo.simpletext.model.AttributeSet2;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;

/** Stand-in for the engine's ParagraphFactory. */
public class ParagraphFactory {
    public static Paragraph createParagraph(Document a, AttributeSet2 b, long c, long d) { return null; }
    public static Paragraph createText(Document a, AttributeSet2 b, char[] c) { return null; }
}
