package emo.wp.model;

import com.android.a.a.f_2;

/** How a document shows tracked changes: the track-line flag (0 = no lines) and their colour. */
public class TrackInfo {
    protected int trackFlag;
    protected f_2 trackColor = f_2.k;

    public int getTrackFlag() { return trackFlag; }
    public f_2 getTrackColor() { return trackColor; }
}
