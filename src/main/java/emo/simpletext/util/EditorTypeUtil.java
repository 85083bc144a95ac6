package emo.simpletext.util;

/** Stand-in for the engine's EditorTypeUtil. */
public class EditorTypeUtil {
}
