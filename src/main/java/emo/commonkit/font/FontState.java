package emo.commonkit.font;

/** Stand-in for the engine's FontState. */
public class FontState {

    public boolean matches(emo.commonkit.font.FontState a0) {
        return false;
    }
}
