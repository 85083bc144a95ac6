package emo.pg.model.slide;

/** Stand-in for the engine's PgShape. */
public class PgShape {

    public int getCount() {
        return 0;
    }
}
