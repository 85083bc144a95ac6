/*
 * getAlpha returns 0 on every call and keeps no state.
 */
package emo.ebeans.util;

/**
 * Alpha setting.
 */
public class AlphaSetting {

    public static int getAlpha() {
        return 0;
    }

}
