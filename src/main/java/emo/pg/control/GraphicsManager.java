package emo.pg.control;

/** Stand-in for the engine's GraphicsManager. */
public class GraphicsManager {

    public void paste(emo.pg.model.PageModel a0) {
    }

    public static emo.pg.control.GraphicsManager getInstance() {
        return null;
    }

    public void applyModel(emo.pg.model.PageModel a0) {
    }

    public void paste(emo.pg.model.MediaServer a0) {
    }
}
