package emo.wp.embed;

/** Stand-in for the engine's RootView. */
public class RootView extends emo.core.text.view.ImageSource {
    public void refreshLighter() { }
}
