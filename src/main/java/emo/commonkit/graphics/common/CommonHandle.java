package emo.commonkit.graphics.common;

/** Stand-in for the engine's CommonHandle. */
public class CommonHandle {
}
