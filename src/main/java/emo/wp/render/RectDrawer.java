/*
 * Sets the given paint on the target and draws a rectangle whose integer corners come from scaled
 * float coordinates.
 */
package emo.wp.render;

import android.graphics.Canvas;


import emo.commonkit.font.Canvas2;

public class RectDrawer {

    // 按比例缩放坐标和尺寸后绘制矩形；模式为2的Canvas2不绘制
    public static void drawScaledRect(Canvas canvas, com.android.a.a.p element, float x, float y, float width, float height, float scale, com.android.a.a.z paint) {
        if (!(element instanceof Canvas2) || ((Canvas2)element).getMode() != 2) {
            com.android.a.a.p target = element;
            target.setPaint(paint);
            if (scale != 1.0F) {
                width *= scale;
                height *= scale;
                // The origin is rounded by adding 0.5 before truncation, while the size is scaled
                // but not rounded; for example, x=3 at scale 1.5 becomes 5.
                double scaled = (double)(x * scale);
                x = (float)(scaled + 0.5D);
                scaled = (double)(y * scale);
                y = (float)(scaled + 0.5D);
            }

            int l = (int)x;
            int t = (int)y;
            // Width and height passed to drawRect come from the truncated far edges, so x=5 and
            // width=2.7 draw a width of 2.
            int w = (int)(x + width);
            int h = (int)(y + height);
            target.drawRect(l, t, w - l, h - t);
        }
    }

}
