package emo.pg.control;

/** The engine's GraphicsManager: the slide copied or cut (EditCommands), pasted after the current one. */
public class GraphicsManager {
    private static final GraphicsManager instance = new GraphicsManager();
    /** the POI slide copied last */
    public org.apache.poi.sl.usermodel.Slide<?, ?> copied;

    /** a copy of the slide copied last, after a0's current slide */
    public void paste(emo.pg.model.PageModel a0) {
        if (copied != null) a0.newSlide(a0.getSlideCount() == 0 ? 0 : a0.getCurrentSlideIndex() + 1, copied, null);
    }

    public static emo.pg.control.GraphicsManager getInstance() {
        return instance;
    }

    public void applyModel(emo.pg.model.PageModel a0) {
    }

    public void paste(emo.pg.model.MediaServer a0) {
    }
}
