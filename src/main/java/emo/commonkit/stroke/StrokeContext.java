/*
 * Holds the working state of one stroke encode or decode: the BitBuffer; lists of segments,
 * styles, marks and labels; a bounds object; and timing and count values. The no-argument
 * constructor leaves maxCount at -1 and sets no buffer. release empties every list, releases the
 * buffer and sets all of them to null, so a context cannot be used again afterwards.
 */
package emo.commonkit.stroke;

import com.android.a.a.ad;
import com.android.a.a.d.a;
import emo.commonkit.stroke.codec.BitBuffer;

import java.util.ArrayList;
import java.util.List;

public class StrokeContext {
    boolean closed;
    long startTime;
    long endTime;
    long duration;
    long sequence;
    long maxCount;
    BitBuffer encoder;
    List<StrokeSegment> segments;
    List<StrokeStyle> styles;
    List<a> marks;
    List<String> labels;
    ad bounds;

    public StrokeContext() {
        this(0L, 0L, 0L, 0L, -1L, null);
    }

    public StrokeContext(long startTime, long endTime, long duration, long sequence, long maxCount, BitBuffer encoder) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.sequence = sequence;
        this.maxCount = maxCount;
        this.encoder = encoder;
        this.segments = new ArrayList();
        this.styles = new ArrayList();
        this.marks = new ArrayList();
        this.labels = new ArrayList();
        this.bounds = new ad();
    }

    public void release() {
        if(this.bounds != null) {
            this.bounds = null;
        }

        if(this.segments != null) {

            this.segments.clear();
            this.segments = null;
        }

        if(this.styles != null) {
            this.styles.clear();
            this.styles = null;
        }

        if(this.marks != null) {
            this.marks.clear();
            this.marks = null;
        }

        if(this.encoder != null) {
            this.encoder.release();
            this.encoder = null;
        }

        if(this.labels != null) {

            this.labels.clear();
            this.labels = null;
        }

    }
}
