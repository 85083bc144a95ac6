package emo.commonkit.segment;

/** Stand-in for the engine's WordSegmenter. */
public class WordSegmenter {

    public java.util.ArrayList segment(String a0) {
        return null;
    }
}
