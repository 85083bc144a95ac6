package com.android.a.a.c;

import com.android.a.a.af;

/** GlyphVector of the AWT port: laid-out glyphs whose outline can be drawn as a shape. */
public abstract class d {
    public abstract af getOutline();

    /** The outline with its origin at (x, y). */
    public af getOutline(float x, float y) {
        return com.android.a.a.d.a.d(x, y).createTransformedShape(getOutline());
    }
}
