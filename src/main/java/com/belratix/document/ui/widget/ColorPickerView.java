/*
 * Draws an HSV picker from one shared hsv array: the left square shows saturation across and value
 * down for the current hue, and a bar at the right shows hues from 360 at the top down to 0.
 * Touches write into the array, redraw and report the colour, while setColor writes it from code
 * and reports only when asked. The square is the width minus 1.5 bar widths, leaving a half-bar
 * gap before the bar.
 */
package com.belratix.document.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An HSV colour picker: a saturation/value square with a hue bar at its right. Touching either picks
 * the colour and tells the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Hue in degrees, saturation and value in 0..1; it starts as fully saturated, full-value red.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    private boolean touchingHue;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3);
        marker.setColor(Color.GRAY);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        // HSVToColor without an alpha gives a fully opaque colour, so any alpha passed to setColor
        // is dropped.
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color, boolean notify) {
        Color.colorToHSV(color, hsv);
        invalidate();
        if (notify && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    private float hueBarWidth() {
        return getWidth() / 8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: an 800 px wide view gets a 100 px bar at 700..800 and a square 650 px wide.
        float w = getWidth() - hueBarWidth() * 1.5f, h = getHeight();
        Shader value = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader sat = new LinearGradient(0, 0, w, 0, Color.WHITE, Color.HSVToColor(new float[]{hsv[0], 1f, 1f}),
                Shader.TileMode.CLAMP);
        // White-to-black downward multiplied by white-to-hue across gives white at the top-left,
        // the pure hue at the top-right and black along the bottom.
        paint.setShader(new ComposeShader(value, sat, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, w, h, paint);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // Seven stops from 360 down to 0 in steps of 60 run the bar from red at the top
            // through every hue back to red.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        float left = getWidth() - hueBarWidth();
        paint.setShader(new LinearGradient(0, 0, 0, h, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, getWidth(), h, paint);
        paint.setShader(null);
        // The circle sits at saturation across and inverted value down; the hue marker below is a
        // 6 px band at the hue's height.
        canvas.drawCircle(hsv[1] * w, (1f - hsv[2]) * h, 10, marker);
        float hueY = (360f - hsv[0]) / 360f * h;
        canvas.drawRect(left, hueY - 3, getWidth(), hueY + 3, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The area a gesture edits is chosen on the down event and kept while dragging; an x
            // in the gap counts as the bar.
            touchingHue = event.getX() > getWidth() - hueBarWidth() * 1.5f;
        }
        float h = getHeight(), y = Math.max(0, Math.min(h, event.getY()));
        if (touchingHue) {
            // Example: height 400 and y 100 give hue 270; y 0 would give 360, so it is capped just
            // below.
            hsv[0] = Math.min(359.9f, 360f - y / h * 360f);
        } else {
            float w = getWidth() - hueBarWidth() * 1.5f;
            // y is already clamped to 0..h, so value stays in 0..1; saturation is clamped here.
            hsv[1] = Math.max(0, Math.min(1f, event.getX() / w));
            hsv[2] = 1f - y / h;
        }
        invalidate();
        // Reported on every event of the gesture, moves and up included.
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        // Returning true keeps the later move and up events coming to this view.
        return true;
    }
}
