package emo.kit.api.view;

/** Stand-in for the engine's RowView. */
public class RowView extends emo.core.text.view.ImageSource {
    public boolean isTopClipped() { return getY() < 0; }
}
