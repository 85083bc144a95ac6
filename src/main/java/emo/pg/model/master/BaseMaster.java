package emo.pg.model.master;

/** Stand-in for the engine's BaseMaster. */
public class BaseMaster extends emo.pg.model.slide.Slide {

    public int getColorSchemeIndex() {
        return 0;
    }

}
