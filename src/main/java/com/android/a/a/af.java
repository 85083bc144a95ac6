package com.android.a.a;

import com.android.a.a.d.a;
import com.android.a.a.d.m_2;
import com.android.a.a.d.n;
import com.android.a.a.d.p;

/** Shape of the AWT port (java.awt.Shape). */
public interface af {
    ad getBounds();

    p getBounds2D();

    boolean contains(double x, double y);

    boolean contains(n point);

    boolean intersects(p rect);

    /** the outline, transformed by at when it is not null */
    m_2 getPathIterator(a at);
}
