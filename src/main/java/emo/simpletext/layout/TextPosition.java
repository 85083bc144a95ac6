package emo.simpletext.layout;

/** Stand-in for the engine's TextPosition. */
public class TextPosition {
    /** Paragraph attributes for layout. */
    public byte alignment;
    public boolean pageBreakBefore;
    public emo.commonkit.border.BorderInfo border;
    public float leftIndent;
    public float rightIndent;
}
