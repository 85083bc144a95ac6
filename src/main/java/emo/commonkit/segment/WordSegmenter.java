/*
 * Splits a string into the spans between word boundaries, so spaces and punctuation become tokens
 * too.
 */
package emo.commonkit.segment;

import java.text.BreakIterator;
import java.util.ArrayList;

/** Splits text into words (java.text word boundaries, which also split Chinese). */
public class WordSegmenter {

    public ArrayList<SegmentToken> segment(String text) {
        ArrayList<SegmentToken> words = new ArrayList<SegmentToken>();
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(text);
        // Each pair of adjacent boundaries gives one token: "ab cd" yields (0,2), (2,1), (3,2);
        // empty text yields none, since next() returns DONE at once.
        for (int start = it.first(), end = it.next(); end != BreakIterator.DONE; start = end, end = it.next()) {
            words.add(new SegmentToken(start, end - start));
        }
        return words;
    }
}
