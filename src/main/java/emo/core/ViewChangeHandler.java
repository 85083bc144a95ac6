package emo.core;

/** Stand-in for the engine's ViewChangeHandler (passes text editor view changes to a slide view). */
public class ViewChangeHandler {
    private emo.pg.view.SlideShowView view;

    public ViewChangeHandler(emo.pg.view.SlideShowView view) {
        this.view = view;
    }

    public void release() {
        view = null;
    }
}
