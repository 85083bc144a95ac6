package com.android.a.a.d;

/** PathIterator of the AWT port: walks the segments of a shape's outline. */
public interface m_2 {
    int getWindingRule();

    boolean isDone();

    void next();

    /** puts the segment's points in coords and returns its type (0 move, 1 line, 2 quad, 3 cubic, 4 close) */
    int currentSegment(float[] coords);
}
