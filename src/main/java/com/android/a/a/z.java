package com.android.a.a;

/** Paint of the AWT port (java.awt.Paint): what fills a shape, a colour, gradient or texture. */
public interface z {
}
