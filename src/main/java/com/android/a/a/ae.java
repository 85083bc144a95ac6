package com.android.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * RenderingHints of the AWT port: a map of hint keys to values. b is the antialiasing key with
 * values c (on), d (off) and e (default).
 */
public class ae extends HashMap<Object, Object> {
    public static final a b = new a(1);
    public static final Object c = "antialias on";
    public static final Object d = "antialias off";
    public static final Object e = "antialias default";
    public static final a J = new a(2);
    public static final Object K = "stroke pure";
    public static final a x = new a(3);
    public static final Object A = "render quality";

    public ae(Map<?, ?> init) {
        if (init != null) {
            putAll(init);
        }
    }

    /** A hint key; a(value) tells whether value suits it. */
    public static class a {
        private final int id;

        protected a(int id) {
            this.id = id;
        }

        public boolean a(Object value) {
            return value != null;
        }

        @Override
        public String toString() {
            return "Key[" + id + "]";
        }
    }
}
