package emo.simpletext.common;

/** Bit flag helper: reads and sets single bits of an int mask. */
public class BitFlags {
    public static boolean isSet(int flags, int index) { return (flags & (1 << index)) != 0; }
    public static int set(int flags, int index, boolean on) { return on ? flags | (1 << index) : flags & ~(1 << index); }
    public static int setBit(int flags, int index, boolean on) { return set(flags, index, on); }
}
