package emo.wp.embed;

/** Stand-in for the engine's ElementView. */
public class ElementView {
}
