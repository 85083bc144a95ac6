package emo.simpletext.layout;

/** Stand-in for the engine's BaseObjectView: an object view with the BaseView members. */
public class BaseObjectView extends emo.wp.embed.BaseView {
}
