package emo.commonkit.segment;

/** Stand-in for the engine's SegmentToken. */
public class SegmentToken {

    public Object getLength() {
        return null;
    }

    public int getStart() {
        return 0;
    }
}
