package emo.simpletext.model;

/** Stand-in for the engine's SimpleTextDocument. */
public class SimpleTextDocument extends emo.core.text.model.Document {
}
