package emo.pg.model.background;

/** Stand-in for the engine's BackgroundInfo. */
public class BackgroundInfo {

    public int getFillMode() {
        return 0;
    }
}
