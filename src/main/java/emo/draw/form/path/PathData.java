package emo.draw.form.path;

/** Stand-in for the engine's PathData. */
public class PathData {
}
