package emo.pg.model.master;

/** Stand-in for the engine's SlideMaster. */
public class SlideMaster extends BaseMaster {

    public int getColorSchemeIndex() {
        return 0;
    }
}
