package emo.simpletext.caret;

/** Stand-in for the engine's find-text state of an editor (the current match). */
public class FTState {
    private int matchStart = -1;
    private int matchEnd = -1;

    public boolean hasMatch() {
        return matchStart >= 0;
    }

    public int getMatchStart() {
        return matchStart;
    }

    public int getMatchEnd() {
        return matchEnd;
    }
    /** the frame of the floating text box, and whether it is being resized */
    private com.android.a.a.ad frame;
    private boolean resizing;
    public boolean isResizing() {
        return resizing;
    }
    public com.android.a.a.ad getFrame() {
        return frame;
    }
    /** forgets the match and the frame */
    public void reset() {
        matchStart = matchEnd = -1;
        frame = null;
        resizing = false;
    }
}
