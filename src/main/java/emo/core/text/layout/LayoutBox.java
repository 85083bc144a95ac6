package emo.core.text.layout;

/** Stand-in for the engine's LayoutBox. */
public class LayoutBox extends emo.core.text.view.ImageSource {
}
