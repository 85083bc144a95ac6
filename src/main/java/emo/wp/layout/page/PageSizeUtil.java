package emo.wp.layout.page;

/** Stand-in for the engine's PageSizeUtil. */
public class PageSizeUtil {
}
