package com.belratix.document.ui.widget.balloon;

/**
 * One revision note beside the page: its text, its place on the page (0..1 of the page height) and
 * the document range it covers.
 */
public class Balloon {
    final String content;
    final float position;
    final long startOffset;
    final long endOffset;

    public Balloon(String content, float position, long startOffset, long endOffset) {
        this.content = content;
        this.position = position;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
