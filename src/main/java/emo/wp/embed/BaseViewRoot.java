package emo.wp.embed;

/** Stand-in for the engine's BaseViewRoot. */
public class BaseViewRoot {
}
