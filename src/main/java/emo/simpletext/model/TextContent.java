package emo.simpletext.model;

/** Stand-in for the engine's TextContent. */
public class TextContent {
}
