package emo.simpletext.common;

/** Stand-in for the engine's TextEffect: the fill and outline of text (type 1 solid, 2 gradient, 3 texture, 4 pattern). */
public class TextEffect {
    public Fill fill;
    public Fill outline;

    public static class Fill {
        public int type;
        public Solid solid;
        public Gradient gradient;
        public Object texture;
        public Object pattern;
    }

    public static class Solid {
        public com.android.a.a.z paint;
    }

    public static class Gradient {
        public float angle;
    }
}
