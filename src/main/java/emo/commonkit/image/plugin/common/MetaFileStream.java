package emo.commonkit.image.plugin.common;

/** Stand-in for the engine's MetaFileStream. */
public class MetaFileStream {
}
