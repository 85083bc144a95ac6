package emo.simpletext.caret;

/** Stand-in for the engine's ViewState. */
public interface ViewState {
    MouseViewInfo getMVInfo();
}
