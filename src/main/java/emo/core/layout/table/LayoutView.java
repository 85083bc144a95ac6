package emo.core.layout.table;

/** Stand-in for the engine's LayoutView. */
public class LayoutView extends emo.core.text.view.ImageSource {
}
