package emo.wp.embed;

/** Stand-in for the engine's ReadModeView. */
public class ReadModeView {
}
