package com.android.a.a;

/** Insets of the AWT port: a top, b left, c bottom, d right. */
public class y {
    public int a;
    public int b;
    public int c;
    public int d;

    public y(int top, int left, int bottom, int right) {
        a = top;
        b = left;
        c = bottom;
        d = right;
    }
}
