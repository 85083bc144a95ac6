package emo.kernel.text.doc;

/** Stand-in for the engine's TextRange: a range element of the text. */
public class TextRange extends emo.simpletext.model.ComposeElement {

    /** Page attributes for layout: the document grid mode (0 = none). */
    public byte gridMode;

    /** where the layout of the range starts */
    public float layoutStart;
}
