package emo.core.inline.content;

/** Stand-in for the engine's InlineItem. */
public class InlineItem {
}
