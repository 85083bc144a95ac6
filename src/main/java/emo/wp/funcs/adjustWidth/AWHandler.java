package emo.wp.funcs.adjustWidth;

/** Stand-in for the engine's AWHandler. */
public class AWHandler {
}
