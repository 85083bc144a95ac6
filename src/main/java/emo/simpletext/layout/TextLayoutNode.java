package emo.simpletext.layout;

/** Stand-in for the engine's TextLayoutNode: a laid-out line of text (a view with no lines here). */
public class TextLayoutNode extends emo.core.text.view.ImageSource {
}
