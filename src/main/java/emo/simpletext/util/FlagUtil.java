package emo.simpletext.util;

/** Bit flags packed in an int. */
public class FlagUtil {

    /** Sets (on) or clears bit number bit of flags. */
    public static int setFlag(int flags, int bit, boolean on) {
        return on ? flags | (1 << bit) : flags & ~(1 << bit);
    }
}
