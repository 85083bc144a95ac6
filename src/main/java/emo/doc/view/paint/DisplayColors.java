package emo.doc.view.paint;

/** Stand-in for the engine's DisplayColors. */
public class DisplayColors {
}
