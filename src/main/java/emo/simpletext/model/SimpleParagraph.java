package emo.simpletext.model;

/** Stand-in for the engine's SimpleParagraph. */
public class SimpleParagraph extends emo.core.text.model.Paragraph {
}
