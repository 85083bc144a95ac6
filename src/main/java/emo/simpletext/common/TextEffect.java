package emo.simpletext.common;

/** Stand-in for the engine's TextEffect. */
public class TextEffect {
    public Object fill;
    public Object outline;
}
