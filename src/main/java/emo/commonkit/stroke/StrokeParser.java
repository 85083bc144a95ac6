package emo.commonkit.stroke;

/** Stand-in for the engine's StrokeParser. */
public class StrokeParser {

    /** Reads the next record into the stroke; the error code, 0 for none. */
    public static byte readNext(emo.commonkit.stroke.StrokeContext a0, emo.commonkit.stroke.StrokeItem a1) {
        return 0;
    }
}
