package emo.pg.model;

import com.android.a.a.f_2;

/**
 * Stand-in for the engine's slide watermark: the text mark applied to every slide when a
 * presentation is opened, kept here for the slide painters.
 */
public class WaterMark {

    public static boolean enabled;
    public static String text;
    public static f_2 color;
    public static int textSize;
    public static boolean diagonal;

    public static void apply(String text, f_2 color, int textSize, boolean diagonal) {
        WaterMark.text = text;
        WaterMark.color = color;
        WaterMark.textSize = textSize;
        WaterMark.diagonal = diagonal;
        enabled = text != null;
    }
}
