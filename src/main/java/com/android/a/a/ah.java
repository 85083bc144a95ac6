package com.android.a.a;

import android.graphics.Bitmap;

import com.android.a.a.e.e;
import com.android.a.a.e.k;
import com.android.a.a.e.t;

import emo.commonkit.font.TextFontMetrics;

/** Toolkit of the AWT port: images from image sources, and font metrics. */
public class ah {
    private static final ah toolkit = new ah();

    /** getDefaultToolkit() */
    public static ah i() {
        return toolkit;
    }

    /** createImage(ImageProducer): the cropped part of the source, a bitmap image. */
    public w a(t source) {
        Bitmap bmp = ((e) source.a.getSource()).c();
        k crop = source.b;
        return new e(Bitmap.createBitmap(bmp, crop.a, crop.b, crop.c, crop.d), crop.c, crop.d, 2);
    }

    /** getFontMetrics(Font) */
    public TextFontMetrics a(j font) {
        return new TextFontMetrics(font);
    }
}
