package emo.simpletext.model;

/** Stand-in for the engine's AttrSheetUtil. */
public class AttrSheetUtil {
}
