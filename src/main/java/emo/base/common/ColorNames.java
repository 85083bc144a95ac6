/*
 * Looks up the low 24 bits of a colour in a fixed table of basic colours, giving the matching name
 * or else an RGB text.
 */
package emo.base.common;

import com.android.a.a.f_2;

/**
 * Colour names: the name of a basic colour, else its RGB components.
 */
public class ColorNames {

    private static final int[] RGB = {0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF, 0x808080, 0xC0C0C0};
    private static final String[] NAMES = {"黑色", "白色", "红色", "鲜绿", "蓝色", "黄色", "青色", "粉红", "灰色-50%", "灰色-25%"};

    public static String getName(f_2 color) {
        return color == null ? "" : getName(color.getRGB());
    }

    public static String getName(int rgb) {
        // Dropping the alpha byte lets ARGB values match. For example, 0xFF123456 does not match
        // and yields "RGB(18, 52, 86)".
        rgb &= 0xFFFFFF;
        for (int i = 0; i < RGB.length; i++) {
            if (RGB[i] == rgb) return NAMES[i];
        }
        return "RGB(" + (rgb >> 16) + ", " + (rgb >> 8 & 0xFF) + ", " + (rgb & 0xFF) + ")";
    }

}
