package emo.pg.animatic;

/** Stand-in for the engine's PlayTimer. */
public class PlayTimer {

    public void stop() {
    }
}
