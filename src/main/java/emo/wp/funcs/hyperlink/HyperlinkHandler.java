package emo.wp.funcs.hyperlink;

/** Stand-in for the engine's HyperlinkHandler. */
public class HyperlinkHandler {
}
