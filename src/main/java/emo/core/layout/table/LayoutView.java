package emo.core.layout.table;

/** Stand-in for the engine's LayoutView. */
public class LayoutView {
}
