package emo.simpletext.util;

/** Stand-in for the engine's FlagUtil. */
public class FlagUtil {
}
