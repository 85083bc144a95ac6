package emo.wp.control;

import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.MouseManager;

/** Stand-in for the engine's WordMouseManager: the mouse manager of the word-processing view. */
public class WordMouseManager extends MouseManager {
    /** told when the word view is flung or scrolled */
    public interface ScrollListener {
        void onFling(int velocityY);
        void onWordScroll(float distanceX, float distanceY);
    }

    protected ScrollListener scrollListener;

    public WordMouseManager(EditorView view) { super(view); }

    public void setScrollListener(ScrollListener listener) { scrollListener = listener; }
}
