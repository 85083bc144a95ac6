package emo.simpletext.settings.autoformat;

/** Stand-in for the engine's AutoFormatOptions. */
public class AutoFormatOptions {
}
