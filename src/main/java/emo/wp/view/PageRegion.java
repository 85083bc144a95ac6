package emo.wp.view;

import emo.core.text.view.ImageSource;

/** Stand-in for the engine's PageRegion: a page view with its index and bounds (PageView is one). */
public interface PageRegion extends TextRegion {
    /** the page's index, counted from 0 */
    int getPageIndex();

    int getX();

    float getWidth();

    float getHeight();

    ImageSource getNextView();
}
