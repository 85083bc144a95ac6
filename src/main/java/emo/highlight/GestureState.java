package emo.highlight;

/** The state of a gesture handler's touch (10 = showing its message). */
public class GestureState {
    protected int state;

    public int getState() { return state; }
}
