package emo.commonkit.font;

/** Stand-in for the engine's FontConfig. */
public class FontConfig {

    public com.android.a.a.j createFont() {
        return null;
    }
}
