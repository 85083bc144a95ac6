package emo.commonkit.font;

/**
 * Stand-in for the engine's font-file parser; init would read the fonts installed on the device,
 * the stand-in text engine draws with Android's fonts and needs no list.
 */
public class FontFileParseKit {

	public static void init() {
	}
}
