package emo.commonkit.segment;

/** A word found by WordSegmenter: its start and length in the segmented text. */
public class SegmentToken {
    private final int start;
    private final int length;

    public SegmentToken(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getStart() {
        return start;
    }
}
