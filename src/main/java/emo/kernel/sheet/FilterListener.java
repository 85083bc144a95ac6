package emo.kernel.sheet;

/** Listener of a sheet's filter events. */
public interface FilterListener {

    void handleEvent(FilterEvent event);
}
