package com.android.a.a;

/** Stroke of the AWT port (java.awt.Stroke): turns a shape into the outline that is filled. */
public interface ag {
    /** the outline of s */
    af a(af s);
}
