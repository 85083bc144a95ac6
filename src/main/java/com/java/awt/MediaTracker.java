package com.java.awt;

import com.android.a.a.w;

/** MediaTracker of the AWT port: images here are bitmaps and ready at once, so nothing is waited for. */
public class MediaTracker {

    public void addImage(w image, int id) {
    }

    public void waitForAll() throws InterruptedException {
    }
}
