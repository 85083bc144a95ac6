package emo.wp.embed;

/** Stand-in for the engine's EmbedObject. */
public class EmbedObject {
}
