package emo.wp.model;

/** Stand-in for the engine's RegionUtil. */
public class RegionUtil {
    /** Region bits of an offset: 0 main text, 0x1.. header, 0x2.. footer, 0x3.. footnote, 0x4.. endnote. */
    public static long getRegionType(long offset) { return ModelUtil.getRegionBits(offset); }
    /** Stand-in: notes are not modelled, so no offset lies in a note (-1). */
    public static long getNoteOffset(emo.core.text.model.Document doc, long offset) { return -1; }
}
