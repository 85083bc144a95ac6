package emo.wp.embed;

/** Stand-in for the engine's BodyView. */
public class BodyView extends BaseView {
}
