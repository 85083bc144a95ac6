package emo.kit.item.content;

/** Stand-in for the engine's ContentItem. */
public class ContentItem {
}
