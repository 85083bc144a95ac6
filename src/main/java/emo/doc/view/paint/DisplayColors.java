package emo.doc.view.paint;

/** Stand-in for the engine's DisplayColors. */
public class DisplayColors {
    /** fill colour of the black-and-white display for half-transparent fills (a guess: black at alpha 128) */
    public static final com.android.a.a.f_2 PRIMARY = new com.android.a.a.f_2(0, 0, 0, 128);
    /** second colour of the black-and-white display (a guess: white) */
    public static final com.android.a.a.f_2 SECONDARY = com.android.a.a.f_2.a;
}
