package com.java.awt;

import com.android.a.a.d.p;
import com.android.a.a.e.e;
import com.android.a.a.z;

/** TexturePaint of the AWT port (java.awt.TexturePaint): an image tiled from an anchor rectangle. */
public class TexturePaint implements z {
    private final e image;
    private final p anchor;
    /** how the image is drawn and its alpha (0..255), as the engine's picture fills set them */
    private int drawType;
    private int alpha = 255;

    public TexturePaint(e image, p anchor) {
        this.image = image;
        this.anchor = anchor;
    }

    public TexturePaint(e image, p anchor, int drawType, int alpha) {
        this(image, anchor);
        this.drawType = drawType;
        this.alpha = alpha;
    }

    public void setOption(int option) {
        drawType = option;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getOption() {
        return drawType;
    }

    public int getAlpha() {
        return alpha;
    }

    public e getImage() {
        return image;
    }

    public p getAnchorRect() {
        return anchor;
    }
}
