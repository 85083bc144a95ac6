package emo.wp.query.state;

/** Stand-in for the engine's ActionValues. */
public class ActionValues {
}
