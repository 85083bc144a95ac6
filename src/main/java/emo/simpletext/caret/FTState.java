package emo.simpletext.caret;

/** Stand-in for the engine's find-text state of an editor (the current match). */
public class FTState {
    private int matchStart = -1;
    private int matchEnd = -1;

    public boolean hasMatch() {
        return matchStart >= 0;
    }

    public int getMatchStart() {
        return matchStart;
    }

    public int getMatchEnd() {
        return matchEnd;
    }
}
