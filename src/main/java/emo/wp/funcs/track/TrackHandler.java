package emo.wp.funcs.track;

/** Stand-in for the engine's TrackHandler: the document's track-changes handler (handler 22). */
public class TrackHandler {
    private final TrackerFind trackerFind = new TrackerFind();

    /** the finder that steps through the tracked changes */
    public TrackerFind getTrackerFind() {
        return trackerFind;
    }

    /** steps through tracked changes; the stand-in tracks none, so reset has nothing to clear */
    public static class TrackerFind {
        public void reset() {
        }
    }

    /** hooks the revision marks up to the view's changes (no revision balloons are laid out in this stand-in) */
    public static void addListenerToView(emo.simpletext.caret.EditorView view) {
    }

    /** the revision balloon under the point, other than insert or delete balloons; null when none */
    public static emo.wp.embed.RevisionBall getRvBallByPointExceptInorRe(emo.simpletext.caret.EditorView view, com.android.a.a.ab point) {
        return null;
    }
}
