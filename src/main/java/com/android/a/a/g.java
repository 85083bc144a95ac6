package com.android.a.a;

/** Composite of the AWT port (java.awt.Composite): how drawn pixels combine with the target. */
public interface g {
}
