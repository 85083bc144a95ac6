package emo.pg.view;

/** Stand-in for the engine's OutlineList. */
public class OutlineList {
    public Object dragView;
    public boolean dragging;
    public int dropIndex;
    public static final int thumbnailHeight = 1;
    public static final int thumbnailWidth = 2;

    private final LoadTimer loadTimer = new LoadTimer();

    public LoadTimer getLoadTimer() {
        return loadTimer;
    }

    public void refresh() {
    }
}
