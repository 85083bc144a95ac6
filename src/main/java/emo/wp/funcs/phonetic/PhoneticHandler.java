package emo.wp.funcs.phonetic;

/** Stand-in for the engine's PhoneticHandler. */
public class PhoneticHandler {
    /** Stand-in: phonetic guides are not modelled; the selection is kept. */
    public long[] resetDotMark(long[] selection) { return selection; }
}
