package com.android.a.a.c;

import com.android.a.a.af;

/** GlyphVector of the AWT port: laid-out glyphs whose outline can be drawn as a shape. */
public abstract class d {
    public abstract af getOutline();
}
