package emo.simpletext.layout;

/** Stand-in for the engine's BaseObjectView. */
public class BaseObjectView extends emo.core.text.view.ImageSource {
}
