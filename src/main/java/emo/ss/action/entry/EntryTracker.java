/*
 * Gives callers a fixed start column of 0 and keeps no state.
 */
package emo.ss.action.entry;

/**
 * Controller/manager.
 */
public class EntryTracker {

    public static int getStartColumn() {
        return 0;
    }

}
