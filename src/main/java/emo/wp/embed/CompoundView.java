package emo.wp.embed;

/** Stand-in for the engine's CompoundView. */
public class CompoundView {
}
