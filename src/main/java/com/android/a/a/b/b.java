package com.android.a.a.b;

/** ActionListener of the AWT port. */
public interface b extends java.util.EventListener {
    void actionPerformed(a e);
}
