package emo.wp.embed;

/** Stand-in for the engine's BNView (the bullet/number view of a paragraph). */
public class BNView extends BaseView {
}
