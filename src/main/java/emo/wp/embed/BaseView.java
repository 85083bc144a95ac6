package emo.wp.embed;

import emo.core.text.view.ImageSource;

/** Stand-in for the engine's BaseView. */
public class BaseView extends ImageSource {
    public void setHiddenParaStatus(int a) { }
    public void setOffset(int a) { }
}
