package com.android.a.a.e;

/**
 * ImageObserver of the AWT port. Images here are always fully loaded bitmaps, so nothing is
 * ever reported to an observer.
 */
public interface w {
}
