package emo.wp.model;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.doors.DoorsContext;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.ComposeElement;

/** Stand-in for the engine's ElementFactory: range elements of a sheet and their rows. */
public class ElementFactory {
    public static ComposeElement createElement(Document a, DoorsContext b) { return new ComposeElement(); }
    /** the range row from start to end: a paragraph */
    public static Paragraph createRangeElement(Document a, AttributeSet2 b, long start, long end) { return ParagraphFactory.createParagraph(a, b, start, end); }
    public static Paragraph createTextElement(Document a, AttributeSet2 b, char[] text) { return ParagraphFactory.createText(a, b, text); }
}
