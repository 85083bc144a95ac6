package emo.wp.control;

/** Stand-in for the engine's PageToPicKit. */
public class PageToPicKit {
}
