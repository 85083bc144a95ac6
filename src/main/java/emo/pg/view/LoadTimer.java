package emo.pg.view;

/** Stand-in for the engine's outline LoadTimer: the slide thumbnails asked for, by index, loaded later. */
public class LoadTimer {
    private final java.util.LinkedHashSet<Integer> pending = new java.util.LinkedHashSet<Integer>();

    public void load(int index) {
        pending.add(index);
    }
}
