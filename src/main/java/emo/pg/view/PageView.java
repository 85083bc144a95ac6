package emo.pg.view;

/** Stand-in for the engine's PageView. */
public class PageView {
}
