package com.android.a.a.e.a;

/**
 * RenderableImage of the AWT port (no implementation draws one).
 */
public interface b {
}
