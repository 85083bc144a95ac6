package com.android.a.a;

/**
 * GraphicsConfiguration of the AWT port: the configuration of the one screen.
 */
public class q {
}
