package emo.doors;

import java.util.HashMap;

/** Stand-in for the engine's style library: style attribute arrays by element type and style id. */
public class StyleLib {
    private final HashMap<Long, short[]> styles = new HashMap<Long, short[]>();

    public short[] getStyleAttributes(int type, int id) { return styles.get((long) type << 32 | id & 0xFFFFFFFFL); }
}
