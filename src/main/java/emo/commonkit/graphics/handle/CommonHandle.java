package emo.commonkit.graphics.handle;

/** Stand-in for the engine's CommonHandle. */
public class CommonHandle {
}
