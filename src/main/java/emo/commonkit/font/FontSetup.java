package emo.commonkit.font;

/** Stand-in for the engine's FontSetup. */
public class FontSetup {

    public static void bind(emo.core.text.model.Document a0) {
    }

    public static void initDefaults() {
    }

    public static void initSubstitutes() {
    }
}
