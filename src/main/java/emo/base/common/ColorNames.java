package emo.base.common;

import com.android.a.a.f_2;

/**
 * Colour names.
 */
public class ColorNames {

    public static int getName(f_2 a0) {
        return 0;
    }

}
