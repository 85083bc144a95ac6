package com.android.a.a.c;

/** TransformAttribute of the AWT port: the transform held by a font's TRANSFORM attribute. */
public class j {
    private final com.android.a.a.d.a transform;

    public j(com.android.a.a.d.a transform) {
        this.transform = new com.android.a.a.d.a(transform);
    }

    /** the transform */
    public com.android.a.a.d.a a() {
        return new com.android.a.a.d.a(transform);
    }
}
