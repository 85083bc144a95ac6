package emo.wp.view;

import emo.core.text.model.Document;

/** Stand-in for the engine's TextRegion: a laid-out page of a WP view, as MainApp reads it (PageView is one). */
public interface TextRegion {
    /** the page's number, counted from 1 */
    int getPageNumber();

    int getY();

    long getStartOffset(Document doc);

    long getEndOffset(Document doc);
}
