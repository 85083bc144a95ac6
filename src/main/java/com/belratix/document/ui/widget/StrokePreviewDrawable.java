/*
 * Draws a sample stroke as one cubic curve from the left middle to the right middle of its bounds,
 * with the pen's colour, width and end cap, and reports a square intrinsic size. Pen type 1 gets
 * square ends and alpha 128; any other type gets round ends and keeps the colour's own alpha.
 */
package com.belratix.document.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A preview of an ink stroke: a wave across the bounds in the pen's colour and width. Pen type 1
 * (highlighter) is drawn half transparent with square ends.
 */
public class StrokePreviewDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public StrokePreviewDrawable(int penType, int color, float width, int size) {
        this.size = size;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(penType == 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        if (penType == 1) {
            paint.setAlpha(128);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Half the stroke width plus 2 px keeps the stroke inside the bounds; a 10 px pen gives a
        // pad of 7.
        float pad = paint.getStrokeWidth() / 2 + 2;
        Path path = new Path();
        path.moveTo(b.left + pad, b.centerY());
        // Control points at one and two thirds of the width, near the top and then near the
        // bottom, bend the line into an S-shaped wave.
        path.cubicTo(b.left + b.width() / 3f, b.top + pad, b.left + b.width() * 2 / 3f, b.bottom - pad,
                b.right - pad, b.centerY());
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces the whole paint alpha, including the highlighter's 128.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
