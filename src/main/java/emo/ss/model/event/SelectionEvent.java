package emo.ss.model.event;

import emo.buffer.RangeInfo;

/**
 * Event object: a change of the selected reference ranges, or of the reference text typed.
 */
public class SelectionEvent extends java.util.EventObject {

    private String text;
    private int start, end;
    private RangeInfo[] ranges;

    /** the reference text and the part of it (start, end) that changed */
    public SelectionEvent(Object source, String text, int start, int end) {
        super(source);
        this.text = text;
        this.start = start;
        this.end = end;
    }

    /** the selected ranges and their text */
    public SelectionEvent(Object source, RangeInfo[] ranges, String text) {
        super(source);
        this.ranges = ranges;
        this.text = text;
    }
}
