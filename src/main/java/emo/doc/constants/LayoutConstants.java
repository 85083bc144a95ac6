package emo.doc.constants;

/** Stand-in for the engine's LayoutConstants. */
public class LayoutConstants {
}
