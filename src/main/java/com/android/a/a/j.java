package com.android.a.a;

import java.util.HashMap;
import java.util.Map;

/** Font of the AWT port: d() name, j() style (bit 1 bold, bit 2 italic), k() point size. */
public class j {
    private final String name;
    private final int style;
    private final float size;

    public j(String name, int style, int size) {
        this(name, style, (float) size);
    }

    private j(String name, int style, float size) {
        this.name = name == null ? "Default" : name;
        this.style = style & 3;
        this.size = size;
    }

    /** name */
    public String d() {
        return name;
    }

    /** style */
    public int j() {
        return style;
    }

    /** size */
    public int k() {
        return (int) (size + 0.5F);
    }

    public float getSize2D() {
        return size;
    }

    /** the same font at size */
    public j a(float size) {
        return new j(name, style, size);
    }

    /** the font's attributes (java.awt.font.TextAttribute keys) */
    public Map<java.text.AttributedCharacterIterator.Attribute, Object> a() {
        Map<java.text.AttributedCharacterIterator.Attribute, Object> map = new HashMap<>();
        map.put(java.awt.font.TextAttribute.FAMILY, name);
        map.put(java.awt.font.TextAttribute.SIZE, size);
        return map;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof j && ((j) obj).name.equals(name) && ((j) obj).style == style && ((j) obj).size == size;
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ style ^ Float.floatToIntBits(size);
    }
}
