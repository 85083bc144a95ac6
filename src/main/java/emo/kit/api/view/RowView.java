package emo.kit.api.view;

/** Stand-in for the engine's RowView. */
public class RowView {
}
