package emo.wp.embed;

/** Stand-in for the engine's PageFormView. */
public class PageFormView {
}
