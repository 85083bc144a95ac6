/*
 * Holds the transform and the anti-aliasing and fractional-metrics flags used to measure text. The
 * transform is copied both on the way in and on the way out, so callers cannot change it
 * afterwards. A null transform becomes the identity.
 */
package com.android.a.a.c;

/** FontRenderContext of the AWT port: the transform and text flags text is measured with. */
public class a {
    private final com.android.a.a.d.a transform;
    private final boolean antiAliased;
    private final boolean fractionalMetrics;

    public a(com.android.a.a.d.a transform, boolean antiAliased, boolean fractionalMetrics) {
        this.transform = transform == null ? new com.android.a.a.d.a() : new com.android.a.a.d.a(transform);
        this.antiAliased = antiAliased;
        this.fractionalMetrics = fractionalMetrics;
    }

    public com.android.a.a.d.a getTransform() {
        return new com.android.a.a.d.a(transform);
    }

    public boolean isAntiAliased() {
        return antiAliased;
    }

    public boolean usesFractionalMetrics() {
        return fractionalMetrics;
    }
}
